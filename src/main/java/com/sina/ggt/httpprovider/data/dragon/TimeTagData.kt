/*
 * Holds a text label with a mutable selected flag.
 */
package com.sina.ggt.httpprovider.data.dragon

/**
 * isSelect starts false but can still be set to null.
 */
data class TimeTagData(
        var text: String? = null,
        var isSelect: Boolean? = false
)
