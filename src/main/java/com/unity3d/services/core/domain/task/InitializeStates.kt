/*
 * Plain holders for initialization-state inputs: all but InitializeStateNetworkError take the
 * dispatchers, and the web load also takes a network-error state and an HttpClient.
 */
package com.unity3d.services.core.domain.task

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.network.core.HttpClient

class InitializeStateLoadCache(val dispatchers: ISDKDispatchers)
class InitializeStateLoadWeb(val dispatchers: ISDKDispatchers, val initializeStateNetworkError: InitializeStateNetworkError, val httpClient: HttpClient)
class InitializeStateReset(val dispatchers: ISDKDispatchers)
class InitializeStateNetworkError
