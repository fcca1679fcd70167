/*
 * Attaches ex-rights event text to quote bars by matching each BfqInfo time to a bar's trade date,
 * setting exRightContent on the bars in place. Only daily, weekly and monthly line types are
 * handled; other types, or an empty list on either side, leave the data untouched.
 */
package com.nortevio.stock.chart.util

import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QuoteData
import com.lorneza.data.fq.BfqInfo

class ExRightHelper {
    companion object {
        /**
         * 填写除权信息
         */
        fun applyExRightContent(list: List<BfqInfo>, data: List<QuoteData>, type: LineType) {
            if (list.isNullOrEmpty() || data.isNullOrEmpty()
                || (type != LineType.k1d && type != LineType.k1w && type != LineType.k1M)) {
                return
            }
            when (type) {
                // An event goes on the first bar dated at or after it whose previous bar is
                // earlier, e.g. bars at 10 and 20 with an event at 15 mark bar 20, one at 5 marks
                // bar 10, and one at 25 marks none.
                LineType.k1w, LineType.k1M -> {
                    for (info in list) {
                        kFor@ for ((i, k) in data.withIndex()) {
                            if (i == 0 && k.tradeDate.millis >= info.time) {
                                k.exRightContent = DateUtil.formatDate(info.time) + "  " + info.content
                                break@kFor
                            }
                            if (i > 0 && data[i - 1].tradeDate.millis < info.time && k.tradeDate.millis >= info.time) {
                                k.exRightContent = DateUtil.formatDate(info.time) + "  " + info.content
                                break@kFor
                            }
                        }
                    }
                }
                else -> {
                    // Daily bars need an exact millisecond match; an event with no equal trade
                    // date is dropped, and in both branches a later event landing on the same bar
                    // overwrites the earlier text.
                    for (info in list) {
                        kd@ for (k in data) {
                            if (k.tradeDate.millis == info.time) {
                                k.exRightContent = DateUtil.formatDate(info.time) + "  " + info.content
                                break@kd
                            }
                        }
                    }
                }
            }
        }
    }

}
