/*
 * Renders one market-alert row: the alarm time as HH:mm, the instrument name with a dash fallback,
 * the alert subtype label, and a row of stock cells built at bind time. A leading plate entry is
 * dropped and the list is padded to three cells. The cells are then inflated into grid_layout with
 * a lazily created inflater that is shared across rows. Filled cells open the quotation detail on
 * tap, while padded cells stay blank.
 */
package com.soltetec.newstar.module.ai.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.hkus.alert.AlertType
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.QuoteAlarm
import java.text.SimpleDateFormat
import java.util.Date

class AiMarketChangeAdapter : BaseQuickAdapter<QuoteAlarm,
        BaseViewHolder>(R.layout.item_market_change) {

    /**
     * Created on the first convert call from mContext and reused for every later row.
     */
    private var inflater: LayoutInflater? = null
    /**
     * One formatter is shared by all rows, and it formats in the device's default time zone.
     */
    private var timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

    override fun convert(helper: BaseViewHolder, item: QuoteAlarm) {

        if (null == inflater) {
            inflater = LayoutInflater.from(mContext)
        }
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvPlateName = helper.getView<TextView>(R.id.tv_plate_name)
        val tvPlateSubName = helper.getView<TextView>(R.id.tv_plate_sub_name)
        val gridLayout = helper.getView<LinearLayout>(R.id.grid_layout)
        tvTime.text = formatTime(item.AlarmTime)
        tvPlateName.text = FormatUtils.orDashIfEmpty(item.InstrumentName)

        tvPlateSubName.text = AlertType.getValueByType(item.RuleSubType)

        val stocks = item.Stocks

        val horMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(mContext,8F)
        val verMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(mContext,11F)

        // Rows are recycled, so cells from an earlier bind are cleared first; without this step
        // they would pile up on each rebind.
        gridLayout.removeAllViews()
        if(!stocks.isNullOrEmpty()){
            // Copying into a new list lets the plate entry be removed and blanks be added without
            // changing item.Stocks.
            val listStock: MutableList<QuoteAlarm.AlarmStock> = mutableListOf()
            listStock.addAll(stocks)
            val plateStock = listStock[0]
            // Only the first entry is checked, so a PLATE entry further down the list would still
            // get its own cell.
            if("PLATE" == plateStock.Market || "PLATE" == plateStock.Exchange){
                listStock.removeAt(0)
            }
            // pad the row up to three cells
            val listEmptyStock = 3 - listStock.size
            for (i in 0 until listEmptyStock) {
                listStock.add(QuoteAlarm.AlarmStock())
            }
            for (i in listStock.indices){
                val stock = listStock[i]
                val view = inflater?.inflate(R.layout.item_abnormal_sub_gridview, null, false)
                val tvStockName = view?.findViewById<TextView>(R.id.tv_name)
                val tvStockPrice = view?.findViewById<TextView>(R.id.tv_stock_rate)
                val rlStockRoot = view?.findViewById<RelativeLayout>(R.id.rl_stock_container)
                // A blank name marks a padding cell, which is shown transparent with no text. It
                // gets an empty click listener, so tapping it does nothing.
                if (TextUtils.isEmpty(stock.Name)) {
                    rlStockRoot?.setBackgroundColor(Color.TRANSPARENT)
                    tvStockName?.text = ""
                    tvStockPrice?.text = ""
                    view?.setOnClickListener {}
                } else {
                    rlStockRoot?.setBackgroundColor(Color.parseColor("#F9FAF9"))
                    tvStockName?.text = FormatUtils.orDashIfEmpty(stock.Name)
                    tvStockPrice?.text = formatPercent(stock.PriceLimit)
                    tvStockPrice?.setTextColor(QuoteColorUtils.getQuoteColor(mContext, stock.PriceLimit))
                    view?.setOnClickListener {
                        val stock = Stock().apply {
                            this.exchange = stock.Exchange
                            this.market = stock.Market
                            this.symbol = stock.Symbol
                            this.name = stock.Name
                        }
                        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, stock, "other"))
                    }
                }

                // Zero width with weight 1 splits the row evenly among the cells; for example,
                // three cells each take a third of the width left after margins.
                val lpHeight = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                lpHeight.weight = 1F
                lpHeight.rightMargin = horMargin
                lpHeight.bottomMargin = verMargin
                gridLayout.addView(view,lpHeight)
            }
        }
    }

    /**
     * Any failure, including a null value making !! throw, yields "--". Otherwise the value is
     * formatted at scale 2 and a percent sign is appended. PriceLimit is used as given, without
     * multiplying by 100.
     */
    private fun formatPercent(value: Double?): String {
        return try {
            NumberFormatUtil.formatScale(value!!, 2) + "%"
        } catch (ex: Exception) {
            "--"
        }
    }

    /**
     * AlarmTime is in seconds, hence the multiplication by 1000 to get milliseconds for Date. A
     * value of 0 is treated as missing and shown as "--".
     */
    private fun formatTime(time: Long): String {
        return if (time == 0L) {
            "--"
        } else {
            val date = Date(time * 1000)
            timeFormat.format(date)
        }

    }

}
