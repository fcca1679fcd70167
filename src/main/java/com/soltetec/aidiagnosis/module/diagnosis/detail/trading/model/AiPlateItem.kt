/*
 * Holds one row of the plate dialog list: a heading label, a name, a numeric change rate and a
 * flag for whether the heading is shown.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.model

/**
 * Ai板块数据bean
 */
data class AiPlateItem(
    var gnIncrease: String = "", //涨幅
    var gnProdName: String = "", //名称
    var gnPxChangeRate: Float = 0f, //涨幅值
    var showIntro: Boolean = false //是否显示涨幅
) {
    override fun toString(): String =
        "AiPlateBeanItem(gnIncrease=$gnIncrease, gnProdName=$gnProdName, gnPxChangeRate=$gnPxChangeRate, showIntro=$showIntro)"
}
