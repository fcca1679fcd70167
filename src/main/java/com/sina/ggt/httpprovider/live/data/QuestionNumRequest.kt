/*
 * Mutable request holder with a non-null room number plus nullable user name and server id, all
 * defaulting to empty strings.
 */
package com.sina.ggt.httpprovider.live.data

class QuestionNumRequest(
        var roomNo: String = "",
        var userName: String? = "",
        var serverId: String? = ""
)
