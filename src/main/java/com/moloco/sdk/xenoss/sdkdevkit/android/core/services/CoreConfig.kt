/*
 * A marker interface with no members, so implementing it requires nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

interface CoreConfig
