package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.AndroidAdRepository
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Dependency-free factory, so one shared object suffices.
 */
internal object AdRepositoryProvider : Lambda<AdRepository>(0), Function0<AdRepository> {
    override fun invoke(): AdRepository {
        return AndroidAdRepository()
    }
}
