/*
 * RecyclerView adapter for a list of stock rows. Each row shows name, code, last price, cost,
 * weight, tags and a badge, and tapping it opens the quote detail screen for that stock. Live
 * quotes arrive through updateStockQuotes, which copies each matching stock's last price into the
 * row bean and redraws the list. Refreshes happen at most about once per second: calls that come
 * too soon collapse into one delayed rerun on the main looper. That rerun reads the latest map
 * from stockMap. Quote map keys are the lowercase market followed by the symbol.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import com.zhy.view.flowlayout.TagFlowLayout

class FlowingCapitalSelectionHomeAdapter : BaseQuickAdapter<FlowCapitalHomeListBean, BaseViewHolder>(
    R.layout.item_flow_capital_home,
    ArrayList()
) {

    /**
     * The most recent quote map, read by pendingRefresh when it runs.
     */
    private var stockMap: HashMap<String, Stock> = hashMapOf()

    /**
     * Time in milliseconds of the last refresh that was applied; 0 lets the first call through.
     */
    private var lastRefreshTime: Long = 0

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reads the stockMap field when it runs rather than when it was queued, so a delayed rerun
     * applies the newest map.
     */
    private val pendingRefresh = Runnable { updateStockQuotes(stockMap) }

    /**
     * One listener per bound row, holding that row's bean.
     */
    private class ItemClickListener(private val item: FlowCapitalHomeListBean) : View.OnClickListener {

        override fun onClick(v: View?) {
            v?.context?.let {
                val stock = Stock().apply {
                    name = item.name
                    symbol = item.symbol
                    market = item.market
                }
                // Builds a Stock from the bean's name, symbol and market and opens the detail
                // screen with a fixed source tag.
                it.startActivity(QuotationDetailActivity.createParcelableIntent(v.context, stock, "vip_group_course_lhjj"))
            }
        }

    }

    override fun convert(helper: BaseViewHolder, item: FlowCapitalHomeListBean) {
        // An empty or null name shows as "--".
        helper.setText(R.id.tv_stock_name, if (StringUtils.isEmpty(item.name)) "--" else item.name.toString())
        // A symbol of 600000 with market sh displays as "600000.SH".
        val stockSymbol = "${item.symbol}.${item.market?.toUpperCase()}"
        helper.setText(R.id.tv_stock_code, stockSymbol)
        helper.setText(R.id.tv_last_price, item.lastPx?.let { QuotationFormatUtil.formatPrice(it, true, 2, false) } ?: "--")
        helper.setText(R.id.tv_prime_cost, item.costPx?.let { QuotationFormatUtil.formatPrice(it, true, 2, false) } ?: "--")
        // Weight is treated as a fraction, so 0.25 is formatted as a rate of 25; a null weight
        // shows "--".
        helper.setText(R.id.tv_postion_rate, item.weight?.let { QuotationFormatUtil.formatRate(it * 100, true, 2, false) } ?: "--")
        val tags = item.labelList ?: ArrayList()
        // A new tag adapter is created on every bind, and null labels become an empty tag list.
        helper.getView<TagFlowLayout>(R.id.flow_layout).adapter = FlowCapitalTagAdapter(tags)
        // Whether iv_new is visible depends on whether state is 0.
        helper.setGone(R.id.iv_new, item.state == 0)
        helper.getView<LinearLayout>(R.id.ll_stock_item).setOnClickListener(ItemClickListener(item))
    }

    fun updateStockQuotes(stockHashMap: HashMap<String, Stock>) {
        stockMap = stockHashMap
        //限制刷新频率，两次刷新间隔需超过1秒
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            // Drops any queued rerun, since this call does the work now.
            handler.removeCallbacks(pendingRefresh)
            lastRefreshTime = System.currentTimeMillis()
            data?.let {
                it.forEach { flowCapitalHomeListBean ->
                    if (stockHashMap.containsKey(flowCapitalHomeListBean.market?.toLowerCase() + flowCapitalHomeListBean.symbol)) {
                        // lastPx is overwritten only when the quote has a dynaQuotation; other
                        // rows keep their previous price.
                        if (stockHashMap[flowCapitalHomeListBean.market?.toLowerCase() + flowCapitalHomeListBean.symbol]?.dynaQuotation != null) {
                            flowCapitalHomeListBean.lastPx = stockHashMap[flowCapitalHomeListBean.market?.toLowerCase() + flowCapitalHomeListBean.symbol]?.dynaQuotation!!.lastPrice
                        }
                    }
                }
            }
            // Redraws every row, since any of them may have changed.
            notifyDataSetChanged()
        } else {
            handler.removeCallbacks(pendingRefresh)
            // The delay is 1001 minus the time elapsed: 300 ms after the last refresh gives 701
            // ms. The rerun then lands just past the one-second window and passes the check.
            handler.postDelayed(pendingRefresh, 1001 - (System.currentTimeMillis() - lastRefreshTime))
        }
    }

}
