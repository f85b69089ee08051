/*
 * Declares ProtoCodec and ProtoParser, its implementation with no members.
 */
package com.moloco.sdk.internal.services.proto

interface ProtoCodec
class ProtoParser : ProtoCodec
