/*
 * Immutable holder for a single nullable id, null by default.
 */
package com.sina.ggt.httpprovider.data.course

data class CheckFavoriteCourseData
(
        val id: String? = null
)
