/*
 * Pairs a code with a name; both are non-null and required at construction.
 */
package com.sina.ggt.httpprovider.data.ai

data class KeyValueItem(
    val code: String,
    val name: String
)
