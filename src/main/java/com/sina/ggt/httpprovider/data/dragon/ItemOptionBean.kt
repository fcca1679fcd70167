/*
 * A numbered option with text content and a checked flag, unchecked by default.
 */
package com.sina.ggt.httpprovider.data.dragon

data class ItemOptionBean(
        var number: Int = 0,
        var content: String? = "",
        var checked: Boolean = false
)
