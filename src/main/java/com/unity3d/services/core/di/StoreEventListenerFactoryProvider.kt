package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

import kotlin.jvm.functions.Function0

/**
 * Builds a StoreEventListenerFactory from the StoreWebViewEventSender that another registry entry
 * provides.
 */
internal class StoreEventListenerFactoryProvider(private val registry: ServicesRegistry) : Function0<StoreEventListenerFactory> {
    override fun invoke(): StoreEventListenerFactory {
        return StoreEventListenerFactory(
            registry.resolveService(ServiceKey("", StoreWebViewEventSender::class)) as StoreWebViewEventSender
        )
    }
}
