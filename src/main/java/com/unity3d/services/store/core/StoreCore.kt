/*
 * Declares the store exception-handler interface, one implementation and a listener factory
 * holding a StoreWebViewEventSender.
 */
package com.unity3d.services.store.core

import com.unity3d.services.store.StoreWebViewEventSender

interface StoreExceptionHandler
class GatewayStoreExceptionHandler : StoreExceptionHandler
class StoreEventListenerFactory(val storeWebViewEventSender: StoreWebViewEventSender)
