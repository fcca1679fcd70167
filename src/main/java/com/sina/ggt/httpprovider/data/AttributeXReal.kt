/*
 * Carries three text attributes, each defaulting to an empty string.
 */
package com.sina.ggt.httpprovider.data

data class AttributeXReal(
        val certification: String = "",
        val qualification: String = "",
        val shortIntroduction: String = ""
)
