/*
 * Process-wide app key and mediation info, both null until assigned.
 */
package com.moloco.sdk.publisher

object Moloco {
    var appKey: String? = null
    var mediationInfo: String? = null
}
