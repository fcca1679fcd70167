package com.soltetec.newstar.module.trendtrack.adapter.data

/**
 * NONE is the CellData default and means not selected.
 */
enum class AdjustType{
    /**
     * 建仓
     */
    OPEN,
    /**
     * 加仓
     */
    INCREASE,
    /**
     * 减仓
     */
    DECREASE,
    /**
     * 持仓
     */
    HOLD,
    /**
     * 清仓
     */
    CLEAR,
    /**
     * 未选中
     */
    NONE
}
