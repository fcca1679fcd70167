/*
 * Pairs two mutable non-null strings, each defaulting to an empty string.
 */
package com.sina.ggt.httpprovider.data.live

data class TeacherView(
        var message: String = "",
        var nickName: String = ""
)
