package com.renlarix.videoplayer.model.utils

import java.net.URLEncoder
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** The values joined by commas, e.g. "2,3,7". */
fun enumCollectionToString(collection: Collection<Enum<*>>): String = collection.joinToString(",")

/** Percent-encodes the string for use as one URL component; a space becomes %20. */
fun String.encodeUriComponent(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")

/** The current time, e.g. "2024-05-01T12:30:45.123+02:00". */
val iso8601Timestamp: String
    get() = OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"))
