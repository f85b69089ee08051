/*
 * A member-less interface, wrapped by StoreWebViewEventSender.
 */
package com.unity3d.services.core.webview.bridge

interface IEventSender
