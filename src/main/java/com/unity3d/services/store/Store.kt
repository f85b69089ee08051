/*
 * Plain holders: StoreMonitor keeps an exception handler, and StoreWebViewEventSender keeps an
 * event sender.
 */
package com.unity3d.services.store

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.core.StoreExceptionHandler

class StoreMonitor(val storeExceptionHandler: StoreExceptionHandler)
class StoreWebViewEventSender(val eventSender: IEventSender)
