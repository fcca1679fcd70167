/*
 * Mutable code and name pair for one tab; both default to empty strings.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereTab (
        var code: String? = "",
        var name: String? = ""
)
