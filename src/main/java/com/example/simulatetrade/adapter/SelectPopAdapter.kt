/*
 * Binds stock rows for a selection popup and highlights the row whose symbol matches the stock
 * given at construction. Taps on non-null items go to an `OnStockSelectListener`. Each row view
 * remembers its first background so a recycled row can drop the highlight.
 */
package com.example.simulatetrade.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SelectPopAdapter(private val selectedStock: Stock?) :
        BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.pop_select_item) {

    private var listener: OnStockSelectListener? = null
    override fun convert(helper: BaseViewHolder, item: Stock?) {
        //选中的显示
        val row = helper.getView<View>(R.id.rl_select_item)
        // On first bind the row's own background is stored in a tag; because rows are recycled, a
        // row highlighted earlier must get this original back instead of keeping the highlight.
        if (row.getTag(R.id.rl_select_item) == null) row.setTag(R.id.rl_select_item, arrayOf(row.background))
        // Matching uses the symbol alone; with no selected stock or a null symbol, no row is
        // highlighted.
        if (selectedStock != null && item?.symbol != null && item.symbol == selectedStock.symbol) {
            helper.setBackgroundRes(R.id.rl_select_item, R.drawable.bg_my_select_pop)
        } else {
            row.background = (row.getTag(R.id.rl_select_item) as Array<*>)[0] as Drawable?
        }
        helper.setText(R.id.tv_code, item?.symbol)
        helper.setText(R.id.tv_name, item?.name)

        // Null items get no click listener, so `onClick3` always receives a non-null stock.
        if(item!=null){
            helper.setOnClickListener(R.id.rl_select_item,object : View.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    listener?.onClick3(item)
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
    }

    fun setListener(listener: OnStockSelectListener) {
        this.listener = listener
    }

    interface OnStockSelectListener {
        fun onClick3(stock: Stock )
    }
}
