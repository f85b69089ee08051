/*
 * A class with no state whose companion create() returns a new instance.
 */
package com.moloco.sdk.internal

class SdkDefaults {
    companion object {
        fun create() = SdkDefaults()
    }
}
