/*
 * Returns a new ProtoParser on each call; it takes no dependencies.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.proto.ProtoParser

object ProtoParserProvider : () -> ProtoParser {
    override fun invoke(): ProtoParser = ProtoParser()
}
