/*
 * Reads the expiry from a token shaped "prefix:header.body.signature" by Base64-decoding the body
 * and taking its JSON "exp" field. Any parsing problem yields a Failure with code -1.
 */
package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.Error
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class VersionPrefixedJWTokenParser : TokenParser {
    override suspend fun parse(token: String): Result<JwtToken, Error> {
        return withContext(bidTokenDispatcher()) {
            try {
                // For "v1:aa.bb.cc" this takes "bb". A missing ':' or '.' throws and becomes a
                // Failure.
                val headerAndBody = token.split(':')[1].split(".")[1]
                val body = Base64.decode(headerAndBody, Base64.DEFAULT)
                val bodyStr = String(body)
                val jwtToken = JSONObject(bodyStr)
                Result.Success(
                    JwtToken(jwtToken.getLong("exp"))
                )
            } catch (e: Exception) {
                Result.Failure(
                    Error(e.toString(), -1)
                )
            }
        }
    }
}
