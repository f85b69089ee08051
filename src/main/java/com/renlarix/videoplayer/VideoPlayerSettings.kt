package com.renlarix.videoplayer

/** VAST versions, each written as its AdCOM creative subtype code. */
enum class VastVersion(private val code: Int) {
    V2_0(2),
    V3_0(3),
    V4_0(7),
    ;

    /**
     * The code, not the name: V4_0 prints as 7, so the versions join to "2,3,7".
     */
    override fun toString(): String = code.toString()
}

/** Settings shared by every player. */
object VideoPlayerSettings {
    var supportedVastVersions: Collection<VastVersion> = VastVersion.entries
}
