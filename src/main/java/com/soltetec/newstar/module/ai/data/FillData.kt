/*
 * Holds one autocomplete suggestion: the text to display and the text to fill.
 */
package com.soltetec.newstar.module.ai.data

data class FillData(val display: String, val fill: String) {
    override fun toString(): String {
        return "FillData(display='$display', fill='$fill')"
    }
}
