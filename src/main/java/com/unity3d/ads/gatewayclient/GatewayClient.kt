/*
 * Declares one empty class with only a default no-argument constructor.
 */
package com.unity3d.ads.gatewayclient

class GatewayClient
