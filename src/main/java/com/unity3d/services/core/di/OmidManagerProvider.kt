package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.OmidManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * A stateless factory needs no registry, so a single object serves every resolution.
 */
internal object OmidManagerProvider : Lambda<OmidManager>(0), Function0<OmidManager> {
    override fun invoke(): OmidManager {
        return AndroidOmidManager()
    }
}
