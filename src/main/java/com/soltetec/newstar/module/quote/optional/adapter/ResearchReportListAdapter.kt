/*
 * Binds research report rows: the institute, the title, the publish time and, for the first
 * related stock, a market icon, a name and a change percent. Quotes arrive separately through
 * updateStocks, which stores them in stockMap and refreshes every row. convert looks up the
 * report's first stock by the same key, so a row shows "--" until a matching quote arrives. Clicks
 * on the row and on its stock area are registered as child clicks for the host to handle.
 */
package com.soltetec.newstar.module.quote.optional.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.optional.ResearchReportListResult
import java.util.HashMap

class ResearchReportListAdapter : BaseQuickAdapter<ResearchReportListResult, BaseViewHolder>(R.layout.item_optional_research_report){

    /**
     * Keyed by the trimmed market plus the trimmed symbol, lowercased; for example market " Us"
     * and symbol "abc " give "usabc". Entries are only added or replaced, never removed.
     */
    private val stockMap: HashMap<String, Stock> = HashMap()

    override fun convert(helper: BaseViewHolder, item: ResearchReportListResult) {
        val context = helper.itemView.context
        val ivMarket = helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_item_market_logo)
        val tvStockName = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_company_name)
        val tvPercent = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_up_down_percent)
        val tvTitle = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_title)
        val tvInstitute = helper.getView<TextView>(R.id.tv_institute)
        val tvDate = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)

        tvInstitute.text = item.orgName
        tvTitle.text = item.title
        tvDate.text = TimeFormatter.formatTimestampString(item.publishDate)

        // With no stocks, the icon is hidden and "--" is shown, so a recycled row drops what it
        // last showed.
        if (item.stocks?.isNotEmpty() != true) {
            ivMarket.setGone()
            tvPercent.text = "--"
            tvStockName.text = "--"
            tvPercent.setTextColor(StockUiUtils.getPriceColor(0.0))
        }

        //设置市场类型的图标，港股、美股
        if (item.stocks?.isNotEmpty() == true){
            // Only the first stock of a report is shown; later ones are ignored.
            val stock = item.stocks[0]
            if(QuoteUtils.isUs(stock.market)){
                ivMarket.setVisible()
                ivMarket.setImageResource(R.mipmap.ic_stock_tag_us)
            }else if(QuoteUtils.isHongKong(stock.market)){
                ivMarket.setVisible()
                ivMarket.setImageResource(R.mipmap.ic_stock_tag_hk)
            }else {
                // Any market other than US or Hong Kong hides the icon. An empty stock list hides
                // it as well.
                ivMarket.setGone()
            }
        }
        //设置公司名称与涨跌幅
        if (item.stocks?.isNotEmpty() == true){
            try {
                // The key must be built exactly as in updateStocks, or every lookup misses and the
                // row stays at "--".
                val stock = stockMap["${item.stocks[0].market.trim()}${item.stocks[0].symbol.trim()}".toLowerCase()]
                if (stock == null){
                    tvPercent.text = "--"
                    tvStockName.text = "--"
                    tvPercent.setTextColor(StockUiUtils.getPriceColor(0.0))
                }else{
                    // The colour comes from StockCalc.calculateUpDown, while the text compares the
                    // last price with the previous close; a missing price counts as 0f.
                    tvPercent.setTextColor(StockUiUtils.getPriceColor(StockCalc.calculateUpDown(stock)))
                    tvPercent.text = StockFormatter.formatRatioPercent(stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f
                        , stock.statistics?.preClosePrice?.toFloat() ?: 0f
                        , 2)
                    tvStockName.text = stock.name
                }
            }catch (e: Exception){
                // Any exception during the lookup or formatting resets the row to placeholders, so
                // it never keeps partial values from a recycled row.
                tvPercent.text = "--"
                tvStockName.text = "--"
                tvPercent.setTextColor(StockUiUtils.getPriceColor(0.0))
            }
        }
        // These only register the view ids; the adapter's child-click listener receives the
        // clicks.
        helper.addOnClickListener(R.id.research_report_stock_item)
        helper.addOnClickListener(R.id.research_report_item)
    }

    fun updateStocks(stockList: List<Stock>?){
        // A null or empty list does nothing, so earlier quotes stay in place.
        if (stockList != null){
            if (stockList.isNotEmpty()){
                try {
                    (0 until stockList.size).forEach { i ->
                        val stock = stockList[i]
                        // A later stock with the same key overwrites an earlier one.
                        stockMap["${stock.market.trim()}${stock.symbol.trim()}".toLowerCase()] = stock
                    }
                    // Rebinds every row, since any visible report may reference one of the updated
                    // stocks.
                    notifyDataSetChanged()
                }catch (e: Exception){
                    // If the loop throws, entries already stored are kept and no refresh happens.
                    e.printStackTrace()
                }
            }
        }
    }
}
