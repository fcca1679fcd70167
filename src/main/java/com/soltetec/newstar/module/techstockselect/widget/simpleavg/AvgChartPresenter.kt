/*
 * Keeps one stock's average-line chart data in AvgCache in step with a quote provider. register
 * attaches the listener once and requests a normal load. When the provider reports data for this
 * stock with matching line and fq types, loadAvgData rebuilds the chart data into AvgCache and
 * posts a StockInfoEvent so views can redraw. unregister detaches the listener and clears the
 * flag, so a later register attaches it again.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg

import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.CategoryChart as GGTQuoteDataProvider
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgCache
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo
import org.greenrobot.eventbus.EventBus

class AvgChartPresenter(private val stockInfo: StockInfo) {

    private lateinit var quoteDataProvider: GGTQuoteDataProvider

    private var registered = false

    private val lineType = LineType.avg
    private val fqType = FQType.QFQ

    /**
     * Listener handed to the provider; it reacts only to callbacks whose line and fq types match
     * this presenter's fixed avg and QFQ types.
     */
    private val quoteListener = object : ChartView2 {
        override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
            if (this@AvgChartPresenter.lineType == lineType && this@AvgChartPresenter.fqType == fqType) {
                quoteDataProvider.loadData(this@AvgChartPresenter.lineType, QueryType.NORMAL, fqType)
            }
        }

        override fun onDataLoaded(quotes: List<QuoteData>?, stockId: String?, lineType: LineType?, queryType: QueryType?, fqType: FQType?) {
            // Null lists, other stocks and other types are ignored; the stock id is compared with
            // the id derived from the same StockInfo that was used to obtain the provider.
            if (quotes != null
                    && SimpleAvgUtils.toCategoryInfo(this@AvgChartPresenter.stockInfo).id == stockId
                    && this@AvgChartPresenter.fqType == fqType
                    && this@AvgChartPresenter.lineType == lineType) {
                // queryType为future或history且没有数据时，都不用处理
                if (queryType == QueryType.FUTURE && quotes.isEmpty()) {
                    return
                }
                if (queryType == QueryType.HISTORY && quotes.isEmpty()) {
                    return
                }
                // Empty NORMAL results still reach this call, so the cache is rebuilt even from an
                // empty list.
                loadAvgData()
            }
        }

        override fun onDataFailed(stockId: String?, lineType: LineType?, queryType: QueryType?, fqType: FQType?) {
        }

        override fun isActive(): Boolean {
            return false
        }

    }

    init {
        quoteDataProvider = GGTQuoteDataProvider.getInstance(SimpleAvgUtils.toCategoryInfo(stockInfo))
        quoteDataProvider.setLineType(lineType)
    }

    private fun loadAvgData() {
        // Reads the list held by the provider, not the quotes passed to the callback.
        val quoteList = quoteDataProvider.getQuoteList(lineType, fqType)
        AvgCache.putChartData(SimpleAvgUtils.getStockKey(stockInfo), SimpleAvgUtils.buildAvgChartData(quoteList))
        EventBus.getDefault().post(StockInfoEvent(stockInfo))
    }

    fun unregister() {
        quoteDataProvider.requestRefresh()
        quoteDataProvider.removeDataListener(quoteListener)
        registered = false
    }

    fun register() {
        // The guard keeps the listener from being added twice, while the load below runs on every
        // call.
        if (!registered) {
            quoteDataProvider.setRealtimeEnabled(false)
            quoteDataProvider.addDataListener(quoteListener)
            registered = true
        }

        quoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
    }

}
