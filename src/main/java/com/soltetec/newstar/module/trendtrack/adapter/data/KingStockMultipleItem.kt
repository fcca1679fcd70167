/*
 * Wraps a CellData so a multi-type adapter takes each row's view type straight from
 * cellData.itemType. IN and OUT also serve as the values of CellData.groupType.
 */
package com.soltetec.newstar.module.trendtrack.adapter.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class KingStockMultipleItem(val cellData:CellData) : MultiItemEntity {
    companion object {
        /**
         * 买入模块
         */
        const val IN = 0
        /**
         * 卖出模块
         */
        const val OUT = 1
        /**
         * 内容区
         */
        const val CONTENT = 2
        /**
         * 空白模块
         */
        const val EMPTY = 3
    }

    override fun getItemType(): Int = cellData.itemType
}
