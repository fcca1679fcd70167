package com.soltetec.newstar.module.quote.optional.fundFlow.sort

/**
 * 排序种类
 */
enum class RankKind(var rankKind: Int) {

    /**
     * 排序指标，1 板块涨跌幅 2 净流入资金 3 主力流入 4 主力流出 5 大单异动
     */
    NetMaxOrd(5),
    /**
     * The codes follow the list above, not declaration order: PlateRate is 1 though declared last.
     */
    NetMainIn(2),
    MainIn(3),
    MainOut(4),
    PlateRate(1)
}
