/*
 * Names the candle parts that serve as keys of the painters' shared cache.
 */
package com.nortevio.stock.chart.candle.part

enum class CandlePart {
    /**
     * 影线
     */
    SHADOW,
    /**
     * 实体
     */
    BODY,
    RANGE,
    /**
     * 开盘
     */
    OPEN,
    /**
     * 收盘
     */
    CLOSE
}
