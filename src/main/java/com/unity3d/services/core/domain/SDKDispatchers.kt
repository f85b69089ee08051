/*
 * Names three coroutine dispatchers behind an interface, and SDKDispatchers maps them to the
 * standard IO, Default and Main dispatchers.
 */
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface ISDKDispatchers {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
}

class SDKDispatchers : ISDKDispatchers {
    override val io = Dispatchers.IO
    override val default = Dispatchers.Default
    /**
     * Using Main throws unless a platform main dispatcher is present.
     */
    override val main: CoroutineDispatcher = Dispatchers.Main
}
