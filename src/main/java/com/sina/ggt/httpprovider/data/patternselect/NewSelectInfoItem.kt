/*
 * Wraps a list of results with a count and an update time; getUpTime() multiplies the seconds by
 * 1000, so 5 gives 5000.
 */
package com.sina.ggt.httpprovider.data.patternselect

data class NewSelectInfoItem(
        val results: List<NewSelectItem> = emptyList(),
        val total: Int? = 0,
        /**
         * 更新时间, 时间戳单位为秒
         */
        val updateTime: Long = 0
) {
    /**
     * 时间是秒 转换成毫秒时间
     */
    fun getUpTime(): Long {
        return updateTime * 1000
    }
}
