package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import org.json.JSONArray
import org.json.JSONObject

/** Where a click goes, and the URLs that count it (OpenRTB Native link object). */
class NativeAdLink(val url: String, val clickTrackers: List<String>)

/** One asset of the native markup: its id, its value (text, image URL or VAST XML) and its own link, if any. */
class NativeAdAssetMap(private val id: Int, internal val kind: String, private val value: String, private val clickAction: NativeAdLink?) {
    fun id() = id
    fun value() = value
    fun clickAction() = clickAction
}

/** An event tracker of the markup: OpenRTB Native event type and URL (image pixels only). */
class NativeAdEventTracker(val event: Int, val url: String)

/** The parsed OpenRTB Native markup (the bid's adm). */
class NativeAdData(
    assets: List<NativeAdAssetMap>,
    val link: NativeAdLink?,
    val impressionTrackers: List<String>,
    val eventTrackers: List<NativeAdEventTracker>?,
    /** The ad's privacy notice (OpenRTB Native "privacy" URL), if it has one. */
    val privacy: String? = null,
) {
    /**
     * Keyed by id. When two assets share an id, the last one in the markup wins.
     */
    private val assets = assets.associateBy { it.id() }

    fun assets(): Map<Int, NativeAdAssetMap> = assets
    fun labelAssets() = of("title")
    fun textAssets() = of("data")
    fun imageAssets() = of("img")
    fun vastAssets() = of("video")
    /**
     * The kind is the JSON key the asset was parsed from, so an asset with "img" lands in
     * imageAssets.
     */
    private fun of(kind: String) = assets.filterValues { it.kind == kind }

    companion object {
        /**
         * Order matters: an asset with several of these keys takes the first of title, img, video,
         * data.
         */
        private val values = mapOf("title" to "text", "img" to "url", "video" to "vasttag", "data" to "value")

        /** Parses the markup, with or without its "native" wrapper; null when it is no native markup. */
        fun parse(adm: String): NativeAdData? = runCatching {
            // Both {"native":{...}} and the bare inner object parse the same.
            val root = JSONObject(adm).let { it.optJSONObject("native") ?: it }
            // The assets array is required; without it the whole parse gives null.
            val assets = root.getJSONArray("assets")
            // Missing imptrackers give an empty list, but missing eventtrackers give null. An
            // empty or missing privacy string counts as no privacy URL.
            NativeAdData(
                List(assets.length()) { asset(assets.getJSONObject(it)) },
                root.optJSONObject("link")?.let(::link),
                strings(root.optJSONArray("imptrackers")),
                root.optJSONArray("eventtrackers")?.let { a ->
                    List(a.length()) { a.getJSONObject(it) }.filter { it.optInt("method") == 1 }
                        .map { NativeAdEventTracker(it.getInt("event"), it.getString("url")) }
                },
                root.optString("privacy").ifEmpty { null },
            )
        }.getOrNull()

        private fun asset(o: JSONObject): NativeAdAssetMap {
            // An asset with none of the known keys makes first throw, and the whole markup then
            // fails to parse.
            val kind = values.keys.first { o.has(it) }
            // For example, {"id":2,"img":{"url":"u"}} gives kind img and value "u". A missing
            // value field fails the parse.
            val value = o.getJSONObject(kind).getString(values.getValue(kind))
            return NativeAdAssetMap(o.getInt("id"), kind, value, o.optJSONObject("link")?.let(::link))
        }

        /**
         * The url is required; clicktrackers may be missing and then give an empty list.
         */
        private fun link(o: JSONObject) = NativeAdLink(o.getString("url"), strings(o.optJSONArray("clicktrackers")))

        /**
         * a!! runs only when the length came from a, so a null array never reaches it.
         */
        private fun strings(a: JSONArray?) = List(a?.length() ?: 0) { a!!.getString(it) }
    }
}
