package com.moloco.sdk.publisher

/** What the OpenRTB Native request asks of the ad. */
object NativeAdOrtbRequestRequirements {
    /** The requested assets by id, and the event trackers (event type, methods). */
    data class Requirements(val assets: Map<Int, Asset>, val eventTrackers: List<EventTracker>) {
        /**
         * Sealed, so a when over an asset must cover Title, Video, Image and Data.
         */
        sealed class Asset(val id: Int, val isRequired: Boolean) {
            class Title(id: Int, isRequired: Boolean, val len: Int) : Asset(id, isRequired)
            class Video(id: Int, isRequired: Boolean) : Asset(id, isRequired)
            class Image(id: Int, isRequired: Boolean, val type: Int) : Asset(id, isRequired)
            class Data(id: Int, isRequired: Boolean, val type: Int, val len: Int) : Asset(id, isRequired)
        }

        /**
         * The markup parser keeps only trackers of method 1, so other methods asked for here are
         * never tracked.
         */
        data class EventTracker(val event: Int, val methods: List<Int>)
    }
}
