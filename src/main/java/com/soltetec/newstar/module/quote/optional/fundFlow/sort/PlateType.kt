package com.soltetec.newstar.module.quote.optional.fundFlow.sort

/**
 * 板块类型
 * 1.行业板块
 * 2.概念板块
 * 3.地区板块
 * @param plateType Int
 */
enum class PlateType(var plateType: Int) {
    /**
     * 行业板块
     */
    INDUSTRY(1),

    /**
     * 概念板块
     */
    CONCEPT(2),

    /**
     * 地区板块
     */
    AREA(3)
}
