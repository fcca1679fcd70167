/*
 * Holds one followed item with non-null defaults for all fields except isConcern, which defaults
 * to null.
 */
package com.sina.ggt.httpprovider.data.focus

/**
 * Only baseConcern, isPushMsg, isFocus and isConcern are mutable; change the other fields through
 * copy.
 */
data class MyFocusItemBeanItem(
        val appCode: String = "",
        var baseConcern: Int = 0,
        val code: String = "",
        val concernStatus: String = "",
        val createTime: Long = 0L,
        val id: Int = 0,
        val image: String = "",
        val introduction: String = "",
        var isPushMsg: Int = 0,
        val name: String = "",
        val praisesCount: Int = 0,
        val refType: String = "",
        val updateTime: Long = 0L,
        var isFocus: Boolean = true,
        var isConcern: Int? = null
)
