package com.sina.ggt.httpprovider.data.column

/**
 * All fields default to null, so a missing flag differs from 0.
 */
class ColumnListEntity(
    /**策略图片*/
    val image: String? = null,
    /**标题*/
    val title: String? = null,
    /**描述*/
    val desc: String? = null,
    /**私信：0为不接受， 1为接受*/
    val isPush: Int? = null,
    /**关注：0为未关注， 1为已关注*/
    val isFollow: Int? = null)
