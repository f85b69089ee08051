package com.moloco.sdk.internal.bidtoken

import com.moloco.sdk.internal.Error
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal interface TokenParser {
    suspend fun parse(token: String): Result<JwtToken, Error>
}

/** exp: the token's expiry, as the JWT body's "exp" claim gives it. */
internal data class JwtToken(val exp: Long)

/**
 * Token parsing is meant for the Default dispatcher, the pool for CPU-bound work.
 */
internal fun bidTokenDispatcher(): CoroutineDispatcher = Dispatchers.Default
