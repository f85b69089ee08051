/*
 * An empty class with no members or behavior.
 */
package com.unity3d.services.core.network.core

class HttpClient
