/*
 * Holds the request fields for fetching a room's previous videos, with defaults for page size and
 * whether the current video is included.
 */
package com.sina.ggt.httpprovider.data

data class NewPreviousVideoForm(
        var roomNo: String?,
        var scrollType: Int?,
        var viewTime: Long?,
        val serverId: Long?,
        val token: String?,
        val hasVideo: Boolean = true,
        val hasCurrent: Boolean = true,
        val showStock: Int? = 0,
        var containCurrent: Int? = TYPE_CONTAIN_CURRENT,
        var pageSize: Int = PAGE_SIZE) {

    companion object {
        /**
         * Values meant for scrollType, which is nullable.
         */
        const val SCROLL_REFRESH = -1
        const val SCROLL_LOADMORE = 1

        /**
         * Default for pageSize.
         */
        const val PAGE_SIZE = 30
        const val HALF_PAGE_SIZE = 15

        //包含当前的视频
        const val TYPE_CONTAIN_CURRENT = 1
        //不包含当前的视频
        const val TYPE_NOT_CONTAIN_CURRENT = 0
    }
}
