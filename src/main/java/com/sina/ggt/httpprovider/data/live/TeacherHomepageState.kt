/*
 * Wraps one read-only Int status that has no default value.
 */
package com.sina.ggt.httpprovider.data.live

data class TeacherHomepageState(
        val status: Int
)
