/*
 * Represents one author record as an immutable value that mixes text, integer and untyped fields.
 */
package com.sina.ggt.httpprovider.data

/**
 * The defaults are empty strings, zeros, empty lists and a new Any for attribute.
 */
data class Author(
    val attribute: Any = Any(),
    val businessType: String = "",
    val concernCount: Int = 0,
    val functionTypeList: List<Any> = listOf(),
    val functions: List<Any> = listOf(),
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
