package com.soltetec.newstar.module.quote.optional.fundFlow

/**
 * 资金流类型枚举
 */
enum class FundFlowType(
        var containOptionalGroupIndex: Int,
        var noContainOptionalGroupIndex: Int
) {

    //自选内资金流
    OPTIONAL_FUND_FLOW(0, 0),
    //行业资金流
    INDUSTRY_FUND_FLOW(1, 0),
    //概念资金流
    CONCEPT_FUND_FLOW(2, 1),
    //地域资金流
    AREA_FUND_FLOW(3, 2);

    /**
     * findByNoContainIndex throws NoSuchElementException when nothing matches. Index 0 resolves to
     * INDUSTRY_FUND_FLOW; OPTIONAL_FUND_FLOW has no page in this layout and is never returned.
     */
    companion object {

        /**
         * 根据不含"自选"的GroupIndex来查找资金流类型
         */
        fun findByNoContainIndex(index: Int) = values().first { it != OPTIONAL_FUND_FLOW && it.noContainOptionalGroupIndex == index }
    }
}
