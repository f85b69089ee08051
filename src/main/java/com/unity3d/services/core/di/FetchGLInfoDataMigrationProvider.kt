/*
 * Supplies a DataStore migration for the ByteStringStore message, which holds raw bytes defaulting
 * to an empty array.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

/**
 * The provider is typed as a DataMigration of ByteStringStore rather than as
 * FetchGLInfoDataMigration. That lets it be listed wherever the store's migrations are gathered,
 * and the migration itself needs only the OpenGL renderer info service.
 */
internal class FetchGLInfoDataMigrationProvider(private val registry: ServicesRegistry) :
    () -> DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
    override fun invoke(): DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
        return FetchGLInfoDataMigration(
            registry.resolveService(ServiceKey("", GetOpenGLRendererInfo::class)) as GetOpenGLRendererInfo
        )
    }
}
