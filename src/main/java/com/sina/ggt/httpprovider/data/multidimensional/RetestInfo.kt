/*
 * Holds one multidimensional retest record in which every field is nullable and has a default, and
 * turns those raw values into non-null numbers or display strings through shared extension
 * helpers. The nine Int tag flags are combined with labels from TAG_LIST by index in tagMap, and
 * tagList keeps only the labels whose flag is exactly 1. Every derived property is a getter that
 * recomputes on each access, so nothing is cached and the record itself is never changed.
 */
package com.sina.ggt.httpprovider.data.multidimensional

/**
 * 描述　:多维复测模块数据bean
 */
data class RetestInfo(
        val sid: String? = "",//具体股票
        val did: String? = "",//股票组,
        val type: Int? = 2,//类型 2:推荐
        val strategyName: String? = "- -",//策略名称
        val createTime: Long? = 0L,//创建时间
        val updateTime: Long? = 0L,//修改时间
        val increase: Number? = null,//区间涨幅
        val toNowIncrease: Number? = null,//至今涨幅
        val hasSelect: Int? = 0,//是否精选(0:否;1:是)

        val turnoverRate: Number? = null,//换手率
        val volumeRatio: Number? = null,//量比
        val DDX: Number? = null, //DDX值
        val money: Number? = null,//成交额
        val main: Number? = null, //实时主力
        val increaseDay: String? = "- -", //区间交易日涨幅
        val thisYearIncrease: Number? = null,//今年以来涨幅
        val maxRetreat: Number? = null, //最大回撤
        val compareLC: Number? = null, //跑赢LC
        val basePeriod: Long? = 0L, //复盘周期
        val avgIncrease: Number? = null,//平均涨幅
        val avgMonthIncrease: Number? = null,//平均周期内月涨幅

        //标签部分的,最后做成一个Map
        val industryLeading: Int? = 0,//行业领先
        val excellentPerformance: Int? = 0,//业绩优良
        val highPopularity: Int? = 0,//人气高涨
        val largeFund: Int? = 0,//大资金青睐
        val sentiment: Int? = 0, //舆情排雷
        val amountValue: Int? = 0, //量价齐飞
        val activeStock: Int? = 0, //股性活跃
        val shortTerm: Int? = 0, //短线起爆
        val fundFlow: Int? = 0//资金流向
) {
    /**
     * Goes through notNullOrEmpty() so the UI always receives a non-null String, even when
     * strategyName was parsed as null.
     */
    val strategyNameNotNull: String
        get() = strategyName.notNullOrEmpty()

    /**
     * A null type falls back to 2, the same value as the constructor default, so a record sent
     * without a type is treated as recommended.
     */
    val typeNotNull: Int
        get() = type ?: 2

    /**
     * True when type is 2 or null, and false for any other number.
     */
    val isRecommend: Boolean
        get() = typeNotNull == 2

    /**
     * Only the exact value 1 counts as selected; null, 0 or any other number gives false.
     */
    val isSelected: Boolean
        get() = hasSelect != null && hasSelect == 1

    val createTimeNotNull: Long
        get() = createTime.notNull().toLong()

    /**
     * notNull() comes first, and the result is then widened to Double, whatever concrete Number
     * type the parser produced.
     */
    val increaseNotNull: Double
        get() = increase.notNull().toDouble()

    /**
     * Only increase passes decimal = true to the percent formatter; every other percent string
     * uses the formatter's default.
     */
    val increaseStr: String
        get() = increase.toPercentStrNotNull(decimal = true)

    val toNowIncreaseNotNull: Double
        get() = toNowIncrease.notNull().toDouble()

    val toNowIncreaseStr: String
        get() = toNowIncrease.toPercentStrNotNull()

    val turnoverRateStr: String
        get() = turnoverRate.toPercentStrNotNull()


    val volumeRatioNotNull: Double
        get() = volumeRatio.notNull().toDouble()

    /**
     * Volume ratio and DDX are formatted as plain numbers, not as percentages.
     */
    val volumeRatioStr: String
        get() = volumeRatio.toStrNotNull()

    val ddxStr: String
        get() = DDX.toStrNotNull()


    val moneyNotNull: Double
        get() = money.notNull().toDouble()

    val mainNotNull: Double
        get() = main.notNull().toDouble()

    val increaseDayNotNull: String
        get() = increaseDay.notNullOrEmpty()

    val thisYearIncreaseNotNull: Double
        get() = thisYearIncrease.notNull().toDouble()

    val thisYearIncreaseStr: String
        get() = thisYearIncrease.toPercentStrNotNull()


    val maxRetreatStr: String
        get() = maxRetreat.toPercentStrNotNull()

    val compareLCStr: String
        get() = compareLC.toPercentStrNotNull()

    val compareLCNotNull: Double
        get() = compareLC.notNull().toDouble()

    val basePeriodNotNull: Long
        get() = basePeriod.notNull().toLong()

    val avgIncreaseNotNull: Double
        get() = avgIncrease.notNull().toDouble()

    val avgIncreaseStr: String
        get() = avgIncrease.toPercentStrNotNull()


    val avgMonthIncreaseNotNull: Double
        get() = avgMonthIncrease.notNull().toDouble()

    val avgMonthIncreaseStr: String
        get() = avgMonthIncrease.toPercentStrNotNull()

    /**
     * Indices 0 to 8 must stay aligned with the field order used in tagMap; reordering one without
     * the other shows the wrong label for a flag.
     */
    companion object {
        /**
         * 标签文字顺序
         */
        private val TAG_LIST = listOf(
                "行业领先",
                "业绩优良",
                "人气高涨",
                "大资金青睐",
                "舆情排雷",
                "量价齐飞",
                "股性活跃",
                "短线起爆",
                "资金流向"
        )
    }

    /**
     * 标签Map<字段名, {状态（0未选中 1选中）, 标签文案}>
     */
    val tagMap: Map<String, Pair<Int, String>>
        get() {
            // mapOf keeps insertion order, so this order also fixes the order of tagList, and a
            // null flag counts as 0. For example, highPopularity = 1 and fundFlow = 1 with every
            // other flag at 0 gives the tagList ["人气高涨", "资金流向"].
            val map = mapOf(
                    "industryLeading" to Pair(industryLeading ?: 0, TAG_LIST[0]),
                    "excellentPerformance" to Pair(excellentPerformance ?: 0, TAG_LIST[1]),
                    "highPopularity" to Pair(highPopularity ?: 0, TAG_LIST[2]),
                    "largeFund" to Pair(largeFund ?: 0, TAG_LIST[3]),
                    "sentiment" to Pair(sentiment ?: 0, TAG_LIST[4]),
                    "amountValue" to Pair(amountValue ?: 0, TAG_LIST[5]),
                    "activeStock" to Pair(activeStock ?: 0, TAG_LIST[6]),
                    "shortTerm" to Pair(shortTerm ?: 0, TAG_LIST[7]),
                    "fundFlow" to Pair(fundFlow ?: 0, TAG_LIST[8])
            )

            // A fresh map is built on every read of tagMap, and so also on every read of tagList.
            return map
        }

    /**
     * 展示的标签List<标签文案>
     */
    val tagList: List<String>
        get() = tagMap.filter { it.value.first == 1 }.map { it.value.second }

}
