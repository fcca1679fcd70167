/*
 * Defines the four row kinds of the change-detail table, each with the Chinese label shown in its
 * first column.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter.data

/**
 * 变动详情的第一列的Item条目
 */
enum class ChangeItemEnum(
        val itemName: String
) {
    TOTAL_NUM_OF_INSTITUTION("总家数"),//总家数
    TOTAL_NUM_OF_SHARES("总持股数"), //总持股
    PERCENTAGE_OF_SHAREHOLDING_EQUITY("占总股本"),//占总股本
    PERCENTAGE_OF_OUTSTANDING_SHARES("占流通股"),//占流通股
}
