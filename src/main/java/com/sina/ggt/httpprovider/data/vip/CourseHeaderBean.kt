/*
 * Header name with arrow and expand flags; only isExpand is mutable.
 */
package com.sina.ggt.httpprovider.data.vip

data class CourseHeaderBean(
    val name: String? = null,
    val isDisplayArrow: Boolean? = null,
    var isExpand: Boolean? = null
)
