/*
 * Holds one response record as an immutable data class with value-based equals, hashCode and copy;
 * attributes is typed Any, so any non-null value fits.
 */
package com.sina.ggt.httpprovider.data

data class FocusBackInfo(
        val attributes: Any,
        val backImage: String,
        val category: String,
        val code: String,
        val columnType: Int,
        val concernCount: Int,
        val count: Int,
        val coverImage: String,
        val description: String,
        val image: String,
        val introduction: String,
        val isConcern: Int,
        val isPushMessage: Int,
        val name: String,
        val refType: String,
        val summary: String
)
