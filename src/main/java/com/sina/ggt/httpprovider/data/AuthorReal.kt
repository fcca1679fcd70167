/*
 * Holds one author's profile; every field has a default, so a missing value becomes an empty
 * string, zero or empty list rather than null.
 */
package com.sina.ggt.httpprovider.data

data class AuthorReal(
    val attribute: AttributeXReal = AttributeXReal(),
    val businessType: String = "",
    val concernCount: Int = 0,
    val functionTypeList: List<Int> = listOf(),
    val functions: List<Int> = listOf(),
    val id: String = "",
    val image: String = "",
    val introduction: String = "",
    val isConcern: Int = 0,
    val isPushMessage: Int = 0,
    val logo: String = "",
    val name: String = "",
    val realName: String = "",
    val refType: String = "",
    val status: Int = 0
)
