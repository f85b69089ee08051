package com.unity3d.ads.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

// The stores' messages in plain form: each holds the bytes kept in its file.
object ByteStringStoreOuterClass {
    class ByteStringStore(val data: ByteArray = ByteArray(0))
}

object UniversalRequestStoreOuterClass {
    class UniversalRequestStore(val data: ByteArray = ByteArray(0))
}

object WebviewConfigurationStore {
    class WebViewConfigurationStore(val data: ByteArray = ByteArray(0))
}

/** Writes a message's bytes to its file as they are and reads them back. */
class BytesSerializer<T>(private val wrap: (ByteArray) -> T, private val bytes: (T) -> ByteArray) : Serializer<T> {
    /**
     * DataStore falls back to this when no file exists, so a missing file and an empty file read
     * alike.
     */
    override val defaultValue = wrap(ByteArray(0))
    override suspend fun readFrom(input: InputStream) = wrap(input.readBytes())
    /**
     * The raw bytes are written with no length or header.
     */
    override suspend fun writeTo(t: T, output: OutputStream) = output.write(bytes(t))
}
