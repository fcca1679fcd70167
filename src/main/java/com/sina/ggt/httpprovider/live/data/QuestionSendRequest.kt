/*
 * Mutable holder for a question and its room, user, server, period and teacher details; only
 * roomNo is non-null, and every field defaults to an empty string.
 */
package com.sina.ggt.httpprovider.live.data

class QuestionSendRequest(
        var roomNo: String = "",
        var userName: String? = "",
        var nickName: String? = "",
        var userPhoto: String? = "",
        var question: String? = "",
        var serverId: String? = "",
        var periodNo: String? = "",
        var specifyTeacher: String? = "",
        var roomName: String? = ""
)
