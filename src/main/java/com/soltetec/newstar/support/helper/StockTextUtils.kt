/*
 * Writes a stock's trading status and update time into TextViews, using the text that
 * StockFormatter produces.
 */
package com.soltetec.newstar.support.helper

import android.widget.TextView
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.google.common.base.Strings

/**
 *
 * Description: 股票文案工具类
 */
class StockTextUtils {
    companion object {
        fun setStatusText(stock: Stock, textView: TextView) {
            val status = StockFormatter.formatStockStatus(stock);
            // A null or empty status leaves the view's old text in place. "盘中" is shown as "交易中",
            // and any other status is shown unchanged.
            if (!Strings.isNullOrEmpty(status)) {
                val text = if ("盘中" == status) "交易中" else status
                textView.text = text;
            }
        }

        fun setUpdateTime(stock: Stock, textView: TextView) {
            // The pattern gives month-day and hour:minute:second with no year.
            val time = StockFormatter.formatTime(stock, "MM-dd HH:mm:ss")
            textView.text = time;
        }
    }

}
