/*
 * Holds an on/off value fixed at construction, read through isEnabled.
 */
package com.soltetec.newstar.module.quote.detail.pankou

class PankouFlag(private val enabled: Boolean) {

    fun isEnabled(): Boolean {
        return enabled
    }
}
