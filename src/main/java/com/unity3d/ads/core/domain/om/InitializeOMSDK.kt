/*
 * Declares one empty class whose only member is its default constructor.
 */
package com.unity3d.ads.core.domain.om

class InitializeOMSDK
