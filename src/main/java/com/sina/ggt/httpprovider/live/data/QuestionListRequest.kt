/*
 * Plain request holder for a live room's question list, with the room, user, serverId and paging
 * direction as mutable fields.
 */
package com.sina.ggt.httpprovider.live.data

class QuestionListRequest(
        /**
         * 直播间编号
         */
        var roomNo: String = "",
        /**
         * 用户id
         */
        var id: String = "",
        /**
         * 用户名
         */
        var userName: String? = "",
        var serverId: String? = "",
        /**
         * 翻页的方向
         */
        var direction: String? = ""
)
