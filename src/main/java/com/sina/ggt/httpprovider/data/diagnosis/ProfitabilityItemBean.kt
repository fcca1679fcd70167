/*
 * Holds one stock's profitability diagnosis within its plate: basic EPS, operating profit and
 * weighted ROE, each with a plate average and a ranking, plus an overall score, its ranking and a
 * text result. The figures are nullable Doubles, so an absent figure stays null instead of reading
 * as zero.
 */
package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Only the figures are var and may be changed after construction; the rankings, names and dates
 * are fixed val values.
 */
data class ProfitabilityItemBean(
        //平均基本每股收益(元)
        var avgBasiceps: Double? = null,

        //平均营业利润(元)
        var avgNetProfitratio : Double? = null,

        //平均ROE(加权)
        var avgRoeWeighted :Double?=null,

        //基本每股收益(元)
        var basiceps: Double? = null,

        //基本每股收益(元)排名
        val basicepsRanking: Int = 0,

        //最新报表期别
        val endDate: String = "",

        //营业利润(元)
        var netProfitratio : Double? = null,

        //营业利润(元)排名
        val netProfitratioRanking: Int = 0,

        //所属板块名称
        val plateProdName: String = "",

        //所属板块收益能力统计(净资产收益率(加权)、基本每股收益和营业利润排名之和)
        val plateTotal: Int = 0, // 所属板块股票数

        //行业分析诊断综合评分
        val profitAbility: Double = 0.0,

        //行业分析诊断结果描述
        val profitAbilityContent: String = "",

        //行业分析诊断综合评分排名
        val profitAbilityRanking: Int = 0,

        //ROE(加权)
        var roeWeighted :Double?=null,

        //ROE(加权)排名
        val roeWeightedRanking: Int = 0,

        //股票名称
        val secuAbbr: String = "",

        //股票代码
        val secuCode: String = "",

        //最新报表发布时间
        val turnoverTime: String = ""
)
