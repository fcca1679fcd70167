/*
 * Pairs an Int code with a TeacherView list; both are required.
 */
package com.sina.ggt.httpprovider.data.live

data class TeacherViewResult(
        var code: Int,
        var list: List<TeacherView>
)
