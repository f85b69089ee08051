/*
 * Declares an empty crash filter type with no members.
 */
package com.moloco.sdk.internal.error.crash.filters

class DefaultCrashFilter
