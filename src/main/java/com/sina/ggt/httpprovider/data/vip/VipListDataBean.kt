/*
 * Holds a VIP product's course lists grouped by kind, each defaulting to an empty list. Three
 * flags are computed on every read from the two strategy lists, using each item's hasPermission.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * 热门课程
 */
data class VipListDataBean(
    val goodsNo: String? = "",
    val liveCourses: List<LiveCourse>? = emptyList(),
    val name: String? = "",
    val quotaCourses: List<QuotaCourse>? = emptyList(),
    val recordCourses: List<RecordCourse>? = emptyList(),
    val standpointCourses: List<StandpointCourses>? = emptyList(),
    val proGroupCourses: List<Strategy>? = emptyList(),
    val similarProGroupCourses: List<Strategy>? = emptyList()
) {
    /**
     * 记录妙选是否含有权限
     */
    val proHasPermission: Boolean
        get() = proGroupCourses?.takeIf { it.any { it.hasPermission } }?.let { true } ?: false

    /**
     * 记录知彼是否含有权限
     */
    val similarHasPermission: Boolean
        get() = similarProGroupCourses?.takeIf { it.any { it.hasPermission } }?.let { true } ?: false

    /**
     * True only when neither strategy list has a permitted item. For example, if proGroupCourses
     * holds one item without permission and similarProGroupCourses is null, the result is true.
     */
    val haveStrategy:Boolean
        get() = (proGroupCourses.isNullOrEmpty() || !proHasPermission) && (similarProGroupCourses.isNullOrEmpty() || !similarHasPermission)
}
