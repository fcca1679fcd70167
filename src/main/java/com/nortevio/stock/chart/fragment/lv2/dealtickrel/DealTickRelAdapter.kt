/*
 * Shows a list of deal-tick rows: the caller adds rows with insertData or appendData and sets a
 * reference close with setPreClose, and convert fills each row's time, price and volume and
 * colours them.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.dialog.IndexFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.level2.dealtickrel.DealTickRel

class DealTickRelAdapter : BaseQuickAdapter<DealTickRel, BaseViewHolder>(R.layout.item_deal_tick_rel) {

    /**
     * Stays 0 until setPreClose is called, and convert compares each scaled price against it.
     */
    private var preClose: Float = 0f

    /**
     * Position must lie within 0..size for addAll; isNeedScroll redraws every row, otherwise only
     * the inserted range is announced.
     */
    fun insertData(position: Int, dataList: List<DealTickRel>, isNeedScroll: Boolean) {
        mData.addAll(position, dataList)
        if (isNeedScroll) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, dataList.size)
        }
    }

    fun appendData(dataList: List<DealTickRel>) {
        mData.addAll(dataList)
        // The new rows start at the old size, e.g. 10 rows plus 3 appended gives size 13 and start
        // 13 - 3 = 10.
        notifyItemRangeInserted(mData.size - dataList.size, dataList.size)
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, dealTickRelBean: DealTickRel?) {
        holder.setText(R.id.tv_time, IndexFormatter.formatTime(dealTickRelBean?.time))

        holder.setText(R.id.tv_price, IndexFormatter.formatThousands(dealTickRelBean?.price?.toDouble() ?: 0.0))
        holder.setText(R.id.tv_vol, IndexFormatter.formatNumber(dealTickRelBean?.volume?.toDouble() ?: 0.0, 0))
        holder.setTextColor(R.id.tv_vol, IndexFormatter.getUpDownColor(dealTickRelBean?.inoutFlag != null && dealTickRelBean.inoutFlag == 2))
        // Raw price is divided by 1000 before comparing, e.g. 12345 becomes 12.345, while the
        // price text above is formatted from the raw value.
        holder.setTextColor(R.id.tv_price, IndexFormatter.getChangeColor(preClose, (dealTickRelBean?.price ?: 0) / 1000f))
        holder.addOnClickListener(R.id.tv_buy)
        holder.addOnClickListener(R.id.tv_sell)
    }

    /**
     * Does not notify, so rows already bound keep their colour until they are bound again.
     */
    fun setPreClose(preClose: Float) {
        this.preClose = preClose
    }
}
