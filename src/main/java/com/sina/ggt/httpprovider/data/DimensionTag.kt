/*
 * Holds a tag's name and description, both nullable and defaulting to empty.
 */
package com.sina.ggt.httpprovider.data

data class DimensionTag(
        val tagDesc:String? = "",
        val tagName:String? = ""
)
