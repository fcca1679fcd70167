/*
 * Mutable teacher fields with defaults, so an empty instance can be filled property by property.
 */
package com.sina.ggt.httpprovider.data

import java.util.ArrayList

class LiveRoomTeacherInfo {
    var achieveRemark: String? = ""
    var achieveTitle: String? = ""
    var id = 0L
    var introduction: String? = ""
    var photoUrl = ""
    var realName: String? = ""
    var teacherName = ""
    var teacherNo: String? = ""
    /**
     * Null until assigned, with any element type allowed.
     */
    var achievements: ArrayList<Any>? = null
}
