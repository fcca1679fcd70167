/*
 * Holds one plate's capital-flow figures split by order size (super, large, middle, small), with
 * inflow, outflow, ratio and net values, plus main-force totals and a trade time. Every
 * constructor field is nullable with a zero or empty default, and the getters below turn null into
 * zero so callers read plain numbers.
 */
package com.sina.ggt.httpprovider.trendtrack

/**
 * Defaults apply only when an argument is omitted; an explicit null stays null, which the getters
 * then cover.
 */
data class PlateFundsBean(
    val largeFlowIn: Long? = 0L,//大单流入
    val largeFlowInRatio: Double? = 0.0,//大单流入占比
    val largeFlowOut: Long? = 0L,//大单流出
    val largeFlowOutRatio: Double? = 0.0,//大单流出占比
    val largeNetFlowIn: Double? = 0.0,//大单流入净额
    val mainFlowIn: Long? = 0L,//主力流入资金
    val mainFlowOut: Long? = 0L,//主力流出资金
    val mainNetFlowIn: Long? = 0L,//主力净流入资金
    val middleFlowIn: Long? = 0L,//中单流入
    val middleFlowInRatio: Double? = 0.0,//中单流入占比
    val middleFlowOut: Long? = 0L,//中单流出
    val middleFlowOutRatio: Double? = 0.0,//中单流出占比
    val middleNetFlowIn: Double? = 0.0,//中单流入净额
    val plateCode: String? = "",//板块编码
    val plateName: String? = "",//板块名称
    val plateTypeCode: String? = "",
    val smallFlowIn: Long? = 0L,//小单流入
    val smallFlowInRatio: Double? = 0.0,//小单流入占比
    val smallFlowOut: Long? = 0L,//小单流出
    val smallFlowOutRatio: Double? = 0.0,//小单流出占比
    val smallNetFlowIn: Double? = 0.0,//小单流入净额
    val superFlowIn: Long? = 0L,//特大单流入
    val superFlowInRatio: Double? = 0.0,//特大单流入占比
    val superFlowOut: Long? = 0L,//特大单流出
    val superFlowOutRatio: Double? = 0.0,//特大单流出占比
    val superNetFlowIn: Double? = 0.0,//特大单流入净额
    val tradeTime: Long? = 0L
) {
    /**
     * A null superFlowIn gives 0 here, while 1500 gives 1500.
     */
    val bigLargeFlowIn: Long get() = this.superFlowIn ?: 0L

    val bigLargeFlowOut: Long get() = this.superFlowOut ?: 0L

    val larFlowIn: Long get() = this.largeFlowIn ?: 0L

    val larFlowOut: Long get() = this.largeFlowOut ?: 0L

    val midFlowIn: Long get() = this.middleFlowIn ?: 0L

    val midFlowOut: Long get() = this.middleFlowOut ?: 0L

    /**
     * This reads the super-order net value; netLargeFlowIn below reads the large-order one.
     */
    val netLarFlowIn: Double get() = this.superNetFlowIn ?: 0.0

    val netLargeFlowIn: Double get() = this.largeNetFlowIn ?: 0.0

    val netMidFlowIn: Double get() = this.middleNetFlowIn ?: 0.0

    val netSmaFlowIn: Double get() = this.smallNetFlowIn ?: 0.0

    val smaFlowIn: Long get() = this.smallFlowIn ?: 0L

    val smaFlowOut: Long get() = this.smallFlowOut ?: 0L

    /**
     * A missing trade time reads as 0.
     */
    val time: Long get() = this.tradeTime ?: 0L

}
