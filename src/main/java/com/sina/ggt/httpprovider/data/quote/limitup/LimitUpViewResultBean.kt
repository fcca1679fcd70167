/*
 * Converts a nullable response into three chart-ready LimitUpViewAdapterBean values: a two-line
 * comparison of ztCount and dtCount, a zrztList profit-rate line, and an openBoardProfitList rate
 * line. Each getter builds its bean on the first call, stores it in a private field and returns
 * that same instance on later calls. Missing numbers become 0.0f chart points or "--" labels. The
 * cache fields are declared in the class body, so equals, hashCode, toString and copy ignore them,
 * and a copied bean starts with an empty cache.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

import android.graphics.Color
import com.sina.ggt.httpprovider.R
import com.sina.ggt.httpprovider.utils.BigDecimalUtil

data class LimitUpViewResultBean(
        val ztCount: Int? = null,
        val dtCount: Int? = null,
        val openCount: Int? = null,
        val zrztProfit: Double? = null,
        val openBoardProfit: Double? = null,
        val zrztList: MutableList<ZrZtList>? = null,
        val openBoardProfitList: MutableList<OpenBoardProfitList>? = null,
        val zdfuList: MutableList<ZdFuList>? = null
) {
    /**
     * Cache for getCommonLimitUpResult1; it stays null until that method first runs.
     */
    private var limitUpViewAdapterBean1: LimitUpViewAdapterBean? = null
    private var limitUpViewAdapterBean2: LimitUpViewAdapterBean? = null
    private var limitUpViewAdapterBean3: LimitUpViewAdapterBean? = null

    /**
     * Builds one chart entry per zdfuList item, each holding two lines whose order depends on
     * which count series peaks higher.
     */
    fun getCommonLimitUpResult1(): LimitUpViewAdapterBean {
        if (limitUpViewAdapterBean1 == null) {
            val list = arrayListOf<LimitUpChartCommonData>()
            var lineGreenMaxLimit = 0.0f
            var lineRedMaxLimit = 0.0f
            zdfuList?.forEach {
                // Both maxima start at 0.0f and a null count compares as 0.0f, so the !! is
                // reached only for a non-null value; negative counts never raise a maximum.
                if ((it.ztCount ?: 0.0f) > lineGreenMaxLimit) {
                    lineGreenMaxLimit = it.ztCount!!
                }
                if ((it.dtCount ?: 0.0f) > lineRedMaxLimit) {
                    lineRedMaxLimit = it.dtCount!!
                }
            }

            // the series with the larger maximum comes first and is drawn in red
            zdfuList?.forEach {
                // Example: ztCount peaks at 5 and dtCount peaks at 7, so the else branch runs and
                // dtCount becomes the first, red line; a tie also takes the else branch.
                if (lineGreenMaxLimit > lineRedMaxLimit) {
                    list.add(LimitUpChartCommonData(it.tradeTime, listOf(
                            LimitUpChartLineCommonData(it.ztCount ?: 0.0f, Color.parseColor("#E63535"), R.drawable.bg_limit_up_red_line),
                            LimitUpChartLineCommonData(it.dtCount ?: 0.0f, Color.parseColor("#1BAA3C"), R.drawable.bg_limit_up_green_line)
                    )))
                } else {
                    list.add(LimitUpChartCommonData(it.tradeTime, listOf(
                            LimitUpChartLineCommonData(it.dtCount ?: 0.0f, Color.parseColor("#E63535"), R.drawable.bg_limit_up_red_line),
                            LimitUpChartLineCommonData(it.ztCount ?: 0.0f, Color.parseColor("#1BAA3C"), R.drawable.bg_limit_up_green_line)
                    )))
                }
            }

            // Header texts are the whole-market counts, or "--" when a count is null; an empty or
            // null zdfuList gives an empty chart list.
            limitUpViewAdapterBean1 = LimitUpViewAdapterBean(
                    ztCount?.toString() ?: "--",
                    dtCount?.toString() ?: "--",
                    "涨跌停对比",
                    list
            )
        }
        return limitUpViewAdapterBean1!!
    }

    fun getCommonLimitUpResult2(): LimitUpViewAdapterBean {
        if (limitUpViewAdapterBean2 == null) {
            val list = arrayListOf<LimitUpChartCommonData>()
            zrztList?.forEach {
                list.add(
                        LimitUpChartCommonData(it.tradeTime, listOf(
                                LimitUpChartLineCommonData(it.profitRate
                                        ?: 0.0f, if ((zrztProfit ?: 0.0) < 0) Color.parseColor("#1BAA3C") else Color.parseColor("#E63535"), if ((zrztProfit
                                                        ?: 0.0) < 0) R.drawable.bg_limit_up_green_line else R.drawable.bg_limit_up_red_line)
                        ))
                )
            }

            limitUpViewAdapterBean2 = LimitUpViewAdapterBean(
                    zrztProfit?.let {
                        // The value is formatted to two decimal places with a percent sign
                        // appended and no scaling.
                        BigDecimalUtil.format(it, 2) + "%"
                    } ?: "--",
                    "--",
                    "昨涨停 今表现",
                    list
            )
        }
        return limitUpViewAdapterBean2!!
    }

    fun getCommonLimitUpResult3(): LimitUpViewAdapterBean {
        if (limitUpViewAdapterBean3 == null) {
            val list = arrayListOf<LimitUpChartCommonData>()
            openBoardProfitList?.forEach {
                list.add(
                        LimitUpChartCommonData(it.tradeTime, listOf(
                                LimitUpChartLineCommonData(it.openBoardRate
                                        ?: 0.0f, Color.parseColor("#FC9137"), R.drawable.bg_limit_up_yellow_line)
                        ))
                )
            }

            limitUpViewAdapterBean3 = LimitUpViewAdapterBean(
                    openBoardProfit?.let {
                        // The value is multiplied by 100 before formatting; for example, 0.235
                        // becomes 23.5 and is then formatted to two decimal places with "%".
                        BigDecimalUtil.format(it * 100, 2) + "%"
                    } ?: "--",
                    "--",
                    "炸板率(${openCount ?: "--"}只)",
                    list
            )
        }
        return limitUpViewAdapterBean3!!
    }
}
