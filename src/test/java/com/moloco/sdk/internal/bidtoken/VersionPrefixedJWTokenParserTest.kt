/*
 * Feeds version-prefixed JWT strings to the parser. It checks that the exp claim of the Base64
 * body becomes the token expiry and that malformed tokens fail.
 */
package com.moloco.sdk.internal.bidtoken

import com.moloco.sdk.internal.Result
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionPrefixedJWTokenParserTest {
    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())
    private fun parse(token: String) = runBlocking { VersionPrefixedJWTokenParser().parse(token) }

    @Test
    fun readsExpiryFromBody() {
        // Shape: a v1: prefix, then header, body and signature joined by dots; the exp value
        // 1700000000 must come back unchanged.
        val token = "v1:${b64("{\"alg\":\"HS256\"}")}.${b64("{\"exp\":1700000000,\"sub\":\"x\"}")}.sig"
        assertEquals(Result.Success(JwtToken(1700000000)), parse(token))
    }

    @Test
    fun badTokensFail() {
        // Three inputs: no v1: prefix, a body that is not JSON, and a JSON body without exp. Each
        // must fail with code -1.
        for (token in listOf("h.${b64("{\"exp\":1}")}.s", "v1:h.${b64("not json")}.s", "v1:h.${b64("{\"iat\":1}")}.s")) {
            val r = parse(token)
            assertEquals(token, -1, (r as Result.Failure).value.code)
        }
    }
}
