package com.renlarix.videoplayer.model

/** An error met while playing a VAST ad; passed to the tracking macros. */
class VastError
