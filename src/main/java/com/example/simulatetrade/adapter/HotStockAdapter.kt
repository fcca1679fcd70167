/*
 * Binds rows in a hot-stock list, each showing name, price change, last price and percent change,
 * all tinted by the sign of `StockCalc.calcUpDown`. Row taps go to an optional
 * `OnStockClickListener`. `updateStock` swaps in fresh quote data matched by `marketCode` and
 * refreshes one row instead of the whole list.
 */
package com.example.simulatetrade.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.lorneza.StockCalc
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.support.utils.StockUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HotStockAdapter(private val context: Context) :
        BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.hot_stock_item) {

    private var listener: OnStockClickListener? = null


    override fun convert(helper: BaseViewHolder, item: Stock?) {
        // A null item or a missing quote or statistics field falls back to 0 for both prices.
        val stockPrice = item?.dynaQuotation?.lastPrice?.toDouble() ?: 0.0
        val closePrice = item?.statistics?.preClosePrice?.toDouble() ?: 0.0
        helper.setText(R.id.tv_name_stock, item?.name)
        // Decimal places for change and price come from the stock's market, while the percent
        // below always uses 2.
        helper.setText(R.id.tv_up_num, QuotationFormatUtil.formatUpDown(stockPrice, closePrice, StockUtils.getFixNumByMarket(item)))
        helper.setText(R.id.tv_up_pre, QuotationFormatUtil.formatPrice(stockPrice, false, StockUtils.getFixNumByMarket(item)))
        helper.setText(R.id.tv_up_num_per, QuotationFormatUtil.formatUpDownPercent(stockPrice, closePrice, 2))

        // Only the sign picks the color: a result of 0.3 takes the first color, -0.3 the second,
        // and exactly 0 the third; all three numbers get the same color.
        val color = colorFor(StockCalc.calcUpDown(item))
        helper.setTextColor(R.id.tv_up_num, color)
        helper.setTextColor(R.id.tv_up_pre, color)
        helper.setTextColor(R.id.tv_up_num_per, color)

        helper.setOnClickListener(R.id.ll_hot_stock,object :View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Does nothing while no listener is set; the bound item may be null.
                listener?.onClick2(item)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun colorFor(num: Double): Int {
        return if (num > 0.0) {
            Color.parseColor("#FFE63535")
        } else if (num < 0) {
            Color.parseColor("#FF1BAA3C")
        } else {
            Color.parseColor("#FF61697E")
        }
    }

    fun updateStock(stock: Stock?) {
        // Every entry with the same `marketCode` is replaced, and pos ends at the last such index;
        // -1 means no match and no refresh.
        var pos = -1
        for (i in data.indices) {
            if (stock?.marketCode == data[i].marketCode) {
                data[i] = stock
                pos = i
            }
        }
        if (pos != -1) {
            // The non-null payload marks this as a partial change to an existing row.
            notifyItemChanged(pos, 1)
        }
    }

    fun setListener(lis: OnStockClickListener?){
        listener = lis
    }


    interface OnStockClickListener{
        fun onClick2(stock: Stock?)
    }


}
