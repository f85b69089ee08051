package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.StorageManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Needs no registry lookups, so the factory is a single object.
 */
internal object StorageManagerProvider : Lambda<StorageManager>(0), Function0<StorageManager> {
    override fun invoke(): StorageManager {
        return AndroidStorageManager()
    }
}
