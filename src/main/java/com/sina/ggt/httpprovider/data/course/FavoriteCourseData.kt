/*
 * Holds one favorited item as nullable server fields plus a mutable isSelect flag, and companion
 * helpers that turn its status and type into toast text, a short state label and title and
 * description colors. Statuses 3 to 6 are the inactive ones that change every helper's output.
 */
package com.sina.ggt.httpprovider.data.course

import android.graphics.Color

data class FavoriteCourseData(
    val chapterName: String? = null,
    val chapterNo: String? = null,
    val courseNo: String? = null,
    val coverImage: String? = null,
    val createTime: Long? = null,
    val id: String? = null,
    val name: String? = null,
    val roomNo: String? = null,
    val status: Int? = null,
    val subName: String? = null,
    val subNo: String? = null,
    val type: Int? = null,
    val username: String? = null,
    var isSelect:Boolean = false

) {
    companion object {
        //0:课程 1：资讯 2：直播
        const val TYPE_COURSE = 0
        const val TYPE_NEWS = 1
        const val TYPE_LIVE = 2

        /**
         * The type only picks a noun prefix, and an unknown type leaves it empty. Statuses 4 and 5
         * ignore the type, and any status outside 3 to 6 gives an empty string. For example, type
         * 2 with status 3 gives the live noun plus the ended message.
         */
        fun getToastString(status: Int?, type: Int): String {
            var itemType = ""
            when (type) {
                TYPE_COURSE -> itemType = "课程"
                TYPE_NEWS -> itemType = "资讯"
                TYPE_LIVE -> itemType = "直播"
            }

            return when (status) {
                3 -> itemType + "已结束，回放生成后可查看"
                4 -> "权限已过期，请联系投顾老师开通权限"
                5 -> "权限已冻结，请联系投顾老师开通权限"
                6 -> itemType + "已下架，请观看其他内容"
                else -> ""
            }
        }

        /**
         * Null or any value outside 3..6 gives false, so both color helpers grey out the same
         * statuses that getState labels.
         */
        fun isStateVisible(status: Int?): Boolean {
            return if (status == null)
                false
            else
                status in 3..6
        }

        /**
         * Statuses 1, 2, null and unknown all return an empty string, so the result is never null.
         */
        fun getState(status: Int?): String? {
            return when (status) {
                1 -> ""
                2 -> ""
                3 -> "已结束"
                4 -> "已过期"
                5 -> "已冻结"
                6 -> "已下架"
                else -> ""
            }
        }

        /**
         * Inactive statuses get the light grey #B4B4B4, and all others get the darker #444444.
         */
        fun getTitleColor(status: Int?): Int {
            return if (isStateVisible(status)) {
                Color.parseColor("#B4B4B4")
            } else {
                Color.parseColor("#444444")
            }
        }

        /**
         * Uses the same grey for inactive statuses as getTitleColor, otherwise #808080.
         */
        fun getDisColor(status: Int?): Int {
            return if (isStateVisible(status)) {
                Color.parseColor("#B4B4B4")
            } else {
                Color.parseColor("#808080")
            }
        }
    }
}
