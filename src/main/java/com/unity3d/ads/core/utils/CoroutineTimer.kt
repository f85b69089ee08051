/*
 * Declares an empty class that DiagnosticEventRepositoryProvider resolves from the registry.
 */
package com.unity3d.ads.core.utils

class CoroutineTimer
