/*
 * Turns a strategy's dimension flags into display labels. defaultDimensions lists all nine labels,
 * unselected, for a picker. selectedDimensions returns the labels whose flag equals 1, in its own
 * fixed order that differs from the default list.
 */
package com.soltetec.newstar.module.multidimensional.bean

import com.sina.ggt.httpprovider.data.multidimensional.MyStrategy

object StrategyDimensions {
    @JvmStatic
    fun defaultDimensions(): List<MulSelectBean> {
        // A fresh list is built on every call, so callers can toggle isSelected without affecting
        // each other.
        val selectList: MutableList<MulSelectBean> = ArrayList()
        selectList.add(MulSelectBean("行业领先", false))
        selectList.add(MulSelectBean("业绩优良", false))
        selectList.add(MulSelectBean("舆情排雷", false))
        selectList.add(MulSelectBean("人气高涨", false))
        selectList.add(MulSelectBean("大资金青睐", false))
        selectList.add(MulSelectBean("资金流向", false))
        selectList.add(MulSelectBean("量价齐飞", false))
        selectList.add(MulSelectBean("股性活跃", false))
        selectList.add(MulSelectBean("短线起爆", false))
        return selectList
    }

    @JvmStatic
    fun selectedDimensions(bean: MyStrategy): List<String> {
        val selectList: MutableList<String> = ArrayList()
        // Only a value of exactly 1 adds a label. For example, industryLeading = 1 and fundFlow =
        // 1 give ["行业领先", "资金流向"]. No flags give an empty list.
        if (bean.industryLeading == 1) {
            selectList.add("行业领先")
        }
        if (bean.excellentPerformance == 1) {
            selectList.add("业绩优良")
        }
        if (bean.highPopularity == 1) {
            selectList.add("人气高涨")
        }
        if (bean.amountValue == 1) {
            selectList.add("量价齐飞")
        }
        if (bean.sentiment == 1) {
            selectList.add("舆情排雷")
        }
        if (bean.activeStock == 1) {
            selectList.add("股性活跃")
        }
        if (bean.fundFlow == 1) {
            selectList.add("资金流向")
        }
        if (bean.largeFund == 1) {
            selectList.add("大资金青睐")
        }
        if (bean.shortTerm == 1) {
            selectList.add("短线起爆")
        }
        return selectList
    }
}
