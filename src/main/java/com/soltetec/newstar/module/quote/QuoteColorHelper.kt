/*
 * Maps a quote to one of three color resource ids: red when the price rose against the previous
 * close, green when it fell, and a neutral black when it is flat, its data is missing or its price
 * is invalid. Both public methods reduce their input to a signed change and pass it to the shared
 * private classifier.
 */
package com.soltetec.newstar.module.quote

import com.lorneza.data.Stock
import com.soltetec.newstar.R

/**
 * @description: 行情交易相关颜色工具
 */
object QuoteColorHelper {

    /**
     * 根据最新价与昨收价的差值返回涨跌颜色
     */
    fun stockColor(stock: Stock): Int {
        val dynaQuotation = stock.dynaQuotation
        val statistics = stock.statistics
        return if (dynaQuotation != null && statistics != null) {
            // Only the sign decides the color. For example, 10.5 - 10.2 gives 0.3, scaled to 30,
            // which is red.
            val priceChange = (dynaQuotation.lastPrice - statistics.preClosePrice).toFloat() * 100f
            colorForChange(priceChange)
        } else {
            colorForChange(0f)
        }
    }

    /**
     * 涨跌颜色，最新价无效时按平盘处理
     */
    fun changeColor(last: Float, preClose: Float): Int {
        // A last price of zero or below is treated as no valid quote, so it shows as flat rather
        // than as a drop from preClose.
        return if (last <= 0f){
            colorForChange(0f)
        }else{
            colorForChange(last - preClose)
        }
    }

    private fun colorForChange(priceChange: Float): Int {
        return if (priceChange > 0f){
            R.color.common_quote_red
        } else if (priceChange < 0f) {
            R.color.common_quote_green
        } else {
            R.color.quotation_module_price_black_new
        }
    }

}
