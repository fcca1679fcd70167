/*
 * Lists stocks under "调入" and "调出" title rows, plus an empty-view row, using item types 0 to 3,
 * and opens the quote detail screen when the top area of a stock card is tapped. A full bind in
 * convert sets the name, code, chart tag and group-specific fields, and registers the stock with
 * AvgTaskCache. Callers then push partial refreshes: refreshItem sends payload 0, which redraws
 * the chart and the quote, while refreshQuote sends payload 1, which redraws only the quote. The
 * chart view's tag holds the stock key, so a late refresh can tell whether the row still shows
 * that stock.
 */
package com.soltetec.newstar.module.trendtrack.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgChart
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgUtils
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgCache
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgTaskCache
import com.soltetec.newstar.module.trendtrack.adapter.data.AdjustType
import com.soltetec.newstar.module.trendtrack.adapter.data.CellData
import com.soltetec.newstar.module.trendtrack.adapter.data.KingStockMultipleItem
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.widget.CommonKeyValueView
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

class KingStockAdapter : BaseMultiItemQuickAdapter<KingStockMultipleItem, BaseViewHolder>(arrayListOf()) {
    init {
        // Types 0 and 1 share the title layout and differ only in the icon, text and colour set in
        // convert; type 3 gets no binding.
        addItemType(0, R.layout.item_king_stock_title)
        addItemType(1, R.layout.item_king_stock_title)
        addItemType(2, R.layout.item_king_stock)
        addItemType(3, R.layout.widget_trend_track_empty_view)

        //设置点击事件
        onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.cl_top -> {
                        if (adapter.data[position] != null && adapter.data[position] is KingStockMultipleItem) {
                            val item = adapter.data[position] as KingStockMultipleItem
                            // Rows without stockInfo open nothing; otherwise a Stock is built from
                            // the name, code and market and passed to the detail screen together
                            // with a fixed source string.
                            item.cellData.stockInfo?.let {
                                this@KingStockAdapter.mContext.startActivity(
                                    QuotationDetailActivity.createParcelableIntent(this@KingStockAdapter.mContext,
                                        Stock().apply {
                                            name = item.cellData.stockInfo!!.secuName
                                            symbol = item.cellData.stockInfo!!.secuCode
                                            market = item.cellData.stockInfo!!.market
                                        }, "dashizhuizong_dqcc"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    override fun convert(helper: BaseViewHolder, item: KingStockMultipleItem) {
        when (item.itemType) {
            // 调入标题
            0 -> {
                helper.setImageDrawable(R.id.iv_icon, ContextCompat.getDrawable(mContext, R.drawable.ic_king_stock_in))
                helper.setText(R.id.tv_title, "调入")
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_king_stock_in))
            }
            // 调出标题
            1 -> {
                helper.setImageDrawable(R.id.iv_icon, ContextCompat.getDrawable(mContext, R.drawable.ic_king_stock_out))
                helper.setText(R.id.tv_title, "调出")
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_king_stock_out))
            }
            // 股票条目
            2 -> {
                val simpleAvgChart = helper.getView<SimpleAvgChart>(R.id.chart_view)
                item.cellData.stockInfo?.let {
                    // bindChart compares this tag against the key of the stock being refreshed, so
                    // a recycled view is not drawn with another stock's chart.
                    simpleAvgChart.tag = SimpleAvgUtils.getStockKey(it)
                }
                helper.addOnClickListener(R.id.cl_top)
                //更新数据
                item.cellData.stockInfo?.run {
                    helper.setText(R.id.tv_name, this.secuName)
                    helper.setText(R.id.tv_code, this.secuCode)
                    // The chart itself is drawn only in bindChart, which is reached through a
                    // payload 0 refresh, not in this full bind.
                    AvgTaskCache.addAndUpdate(this)  //触发更新数据
                }
                val cellData = item.cellData
                //两种分组的数据显示不一样，所以进行分类处理
                if (cellData.groupType == 0) {
                    //推荐仓位
                    helper.setText(R.id.tv_title_0, "推荐仓位")
                    val kvView1 = helper.getView<CommonKeyValueView>(R.id.kv_view_1)
                    kvView1.setKeyText("入选时间")
                    kvView1.setValueText(cellData.dateIn)

                    val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
                    // The arrow and target position are hidden for CLEAR and DECREASE, and shown
                    // for every other adjust type.
                    ivArrow.visibility = when (cellData.adjustType){
                        AdjustType.CLEAR, AdjustType.DECREASE -> View.GONE
                        else -> View.VISIBLE
                    }
                    // A null arrowRes clears the arrow image instead of leaving the one from a
                    // recycled row.
                    val resId = cellData.arrowRes?.let { ContextCompat.getDrawable(mContext, it) }
                    ivArrow.setImageDrawable(resId)

                    val tvContent0 = helper.getView<TextView>(R.id.tv_content_0)
                    tvContent0.text = cellData.recommendFrom
                    tvContent0.setTextColor(ContextCompat.getColor(mContext, cellData.recommendFromColor))

                    val tvPositionTo = helper.getView<TextView>(R.id.tv_position_to)
                    tvPositionTo.visibility = when (cellData.adjustType){
                        AdjustType.CLEAR, AdjustType.DECREASE -> View.GONE
                        else -> View.VISIBLE
                    }
                    tvPositionTo.text = cellData.recommendTo
                    tvPositionTo.setTextColor(ContextCompat.getColor(mContext, cellData.recommendToColor))

                    val ivType = helper.getView<View>(R.id.iv_type)
                    // The vertical type tag is visible only for group 0.
                    ivType.visibility = View.VISIBLE
                } else {
                    //入选时间
                    helper.setText(R.id.tv_title_0, "入选时间")
                    //调出时间
                    helper.getView<CommonKeyValueView>(R.id.kv_view_1).setKeyText("调出时间")
                    helper.getView<CommonKeyValueView>(R.id.kv_view_1).setValueText(cellData.dateOut)

                    val ivArrow = helper.getView<View>(R.id.iv_arrow)
                    ivArrow.visibility = View.GONE

                    val tvPositionTo = helper.getView<View>(R.id.tv_position_to)
                    tvPositionTo.visibility = View.GONE

                    val ivType = helper.getView<View>(R.id.iv_type)
                    ivType.visibility = View.GONE

                    helper.setText(R.id.tv_content_0, cellData.dateIn)
                    helper.setTextColor(R.id.tv_content_0, ContextCompat.getColor(mContext, R.color.common_text_1))

                    // inDate and outDate hold prices, selectedPrice and selectedOutPrice, not
                    // dates.
                    val inDate = cellData.selectedPrice
                    val outDate = cellData.selectedOutPrice
                    //收益率
                    if (inDate != null && inDate != 0.toDouble() && outDate != null) {
                        val profit = (outDate - inDate) / inDate
                        helper.getView<CommonKeyValueView>(R.id.kv_appearance).setValueText(AdjustDisplayHelper.formatRatio(profit, 2))
                        helper.getView<CommonKeyValueView>(R.id.kv_appearance).setValueColor(ContextCompat.getColor(mContext, AdjustDisplayHelper.getPriceColor(inDate, outDate)))
                    }
                }

                // Both groups take the bottom background and the tag drawable from adjustType; in
                // other groups the tag drawable is set even though iv_type was hidden above.
                val backgroundRes = AdjustDisplayHelper.getTradeIcon(cellData.adjustType)
                helper.setBackgroundRes(R.id.ll_bottom, backgroundRes)
                val typeDrawable = AdjustDisplayHelper.getVerticalTagDrawable(mContext, cellData.adjustType)
                helper.setImageDrawable(R.id.iv_type, typeDrawable)
            }
            else -> {
            }
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: KingStockMultipleItem?, payloads: MutableList<Any>) {
        //处理是哪一种刷新
        if (payloads.isNotEmpty() && item != null) {
            val type = payloads[0]
            // Only stock rows react to payloads, and title and empty rows ignore them. Payload 0
            // redraws the chart and the quote, payload 1 only the quote, and any other value does
            // nothing.
            if (item.itemType == 2) {
                when(type){
                    0 -> {
                        bindChart(helper, item.cellData.stockInfo)
                        bindQuote(helper, item.cellData.stockInfo, item.cellData) //更新其他数据
                    }
                    1 -> {
                        bindQuote(helper, item.cellData.stockInfo, item.cellData) //更新其他数据
                    }
                }
            }
        }
    }

    private fun bindChart(helper: BaseViewHolder, stockInfo: StockInfo?) {
        stockInfo?.run {
            val chartView = helper.getView<SimpleAvgChart>(R.id.chart_view)
            //tag不同说明要刷新的chart控件滑走了，所以不更新
            if (chartView.tag == SimpleAvgUtils.getStockKey(this)) {
                // When the cache holds no average yet (0f) and statistics exist, the previous
                // close is stored as the starting average before rendering.
                if (AvgCache.getAvgValue(SimpleAvgUtils.getStockKey(this)) == 0f && this.stock?.statistics != null) {
                    AvgCache.putAvgValue(SimpleAvgUtils.getStockKey(this), this.stock!!.statistics!!.preClosePrice.toFloat())
                }
                //更新绘制数据
                chartView.render(AvgCache.getChartData(SimpleAvgUtils.getStockKey(this)), SimpleAvgUtils.getStockKey(this))
            } else {
                // Clearing keeps another stock's chart off a view whose tag no longer matches.
                chartView.clear()
            }
        }
    }

    private fun bindQuote(helper: BaseViewHolder, stockInfo: StockInfo?, cellData: CellData?) {
        stockInfo ?: return

        // All three parts are needed below; if any is missing, the row keeps its previous price,
        // percentage and change text.
        if (stockInfo.stock == null || stockInfo.stock?.dynaQuotation == null || stockInfo.stock?.statistics == null) {
            return
        }

        stockInfo.stock?.run {
            //价格波动比率
            val ratioChange = StockFormatter.ratioChange(dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                    statistics?.preClosePrice?.toFloat() ?: 0f)

            //更新数据,如涨跌百分比、价格
            helper.setTextColor(R.id.tv_percent, QuoteUtils.getRateTextColor(mContext, ratioChange))
            helper.setTextColor(R.id.tv_price, QuoteUtils.getRateTextColor(mContext, ratioChange))
            helper.setTextColor(R.id.tv_value, QuoteUtils.getRateTextColor(mContext, ratioChange))

            val lastPrice = dynaQuotation?.lastPrice ?: 0.toDouble()
            // The number of decimal places in the price depends on the stock's market.
            val priority = StockUtils.getFixNumByMarket(this) //股票精度

            helper.setText(R.id.tv_price, StockFormatter.formatPrice(lastPrice, false, priority))
            helper.setText(
                R.id.tv_percent,
                StockFormatter.formatRatioPercent(
                    dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                    statistics?.preClosePrice?.toFloat() ?: 0f,
                    2
                )
            )
            helper.setText(
                R.id.tv_value,
                StockFormatter.formatDifferenceDefault(dynaQuotation?.lastPrice?.toFloat() ?: 0f, statistics?.preClosePrice?.toFloat() ?: 0f)
            )

            //收益率
            if (cellData == null || cellData.groupType != 0) {
                return
            }
            val inDate = cellData.selectedPrice ?: return
            // Live profit is (lastPrice - selectedPrice) / selectedPrice; for example, 20.0 rising
            // to 22.0 gives 0.1. A zero selection price is skipped to avoid dividing by zero.
            if (inDate != 0.toDouble()) {
                dynaQuotation?.let {
                    val profit = (it.lastPrice - inDate) / inDate
                    helper.getView<CommonKeyValueView>(R.id.kv_appearance).setValueText(AdjustDisplayHelper.formatRatio(profit, 2))
                    helper.getView<CommonKeyValueView>(R.id.kv_appearance).setValueColor(ContextCompat.getColor(mContext, AdjustDisplayHelper.getPriceColor(inDate, it.lastPrice)))
                }
            }
        }
    }

    /**
     * 刷新图表和报价
     * */
    fun refreshItem(index: Int) {
        // Payload 0 makes convertPayloads rebind the chart and the quote without running a full
        // convert.
        notifyItemChanged(index, 0)
    }

    /**
     * 刷新报价
     * */
    fun refreshQuote(index: Int) {
        // Payload 1 rebinds only the quote text and the live profit, leaving the chart as it was
        // drawn.
        notifyItemChanged(index, 1)
    }

}
