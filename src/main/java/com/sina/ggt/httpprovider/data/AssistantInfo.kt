/*
 * Mutable holder for one assistant's profile fields, each preset to zero, an empty string or null.
 */
package com.sina.ggt.httpprovider.data

import java.util.ArrayList

class AssistantInfo {
    var id = 0L
    var teacherName = ""//名称
    var teacherNo: String? = ""
    var photoUrl = ""
    var introduction: String? = ""//简介
    var achievements: ArrayList<Any>? = null // 奖项
    var achieveTitle: String? = ""//专业
    var realName: String? = ""
}
