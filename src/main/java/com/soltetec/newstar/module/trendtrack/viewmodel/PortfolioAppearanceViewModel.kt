/*
 * Fetches portfolio chart data per period and the portfolio summary list, and exposes both through
 * LiveData. Chart responses are sorted by order and trimmed to at most four selections.
 * PortfolioChartUtils turns them into line entries, which are cached per period in chartCache,
 * while lastChart holds the entries currently shown. publishChart pushes lastChart, filtered to
 * the selected lines, to chartData. A fresh network result is stored without being published, so
 * publishChart has to be called after it.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.data.Entry
import com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioChartUtils
import com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioLineType
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory

class PortfolioAppearanceViewModel : LifecycleViewModel() {

    /**
     * Starts as an empty map and becomes null after clearCache or a failed fetch; while it is
     * null, publishChart posts nothing.
     */
    private var lastChart: Map<PortfolioLineType, List<Entry>>? = mutableMapOf()
    /**
     * A period whose fetch failed is stored with a null value, which the cache check treats as a
     * miss, so the next call for it goes to the network again.
     */
    private val chartCache = mutableMapOf<String, Map<PortfolioLineType, List<Entry>>?>()
    val selectionData = MutableLiveData<List<SelectionBean>>()
    val itemData = MutableLiveData<List<AppearanceCellBean>>()
    val chartData = MutableLiveData<Map<PortfolioLineType, List<Entry>>>()
    val loadingData = MutableLiveData<Boolean>()
    /** True once a chart fetch failed, false once one succeeded. */
    val noData = MutableLiveData<Boolean>()

    fun clearCache() {
        chartCache.clear()
        lastChart = null
    }

    fun fetchChartData(period: String) {
        launchSafely({
            // Serve the cached chart for this period without a request
            if (chartCache[period] != null) {
                loadingData.postValue(false)
                lastChart = chartCache[period]
                publishChart()
                return@launchSafely
            }
            loadingData.postValue(true)
            val result = HttpApiFactory.getTrendTrackApi().getPortfolioChart(period)
            if (result != null && result.isNewSuccess() && result.data != null) {
                // Orders the lines by their order field before both the selection list and the
                // chart data are built, so both use the same sequence.
                val sortedList = result.data.sortedWith { o1, o2 ->
                    compareValues(o1.order, o2.order)
                }
                selectionData.postValue(sortedList.map {
                    SelectionBean(
                        it.market,
                        it.symbol,
                        it.symbolName,
                        it.order,
                        it.selected == 1
                    )
                }.let {
                    // Keeps at most the first four entries. With six sorted lines, only the four
                    // lowest-ordered reach selectionData, while the chart is still built from all
                    // six.
                    if (it.size >= 4) {
                        it.subList(0, 4)
                    } else {
                        it
                    }
                })
                val chartData = PortfolioChartUtils.buildChartData(sortedList, period)
                loadingData.postValue(false)
                noData.postValue(false)
                lastChart = PortfolioChartUtils.buildLineEntries(chartData).apply {
                    chartCache[period] = this
                }
            } else {
                // An unsuccessful response and a thrown error below are handled the same way:
                // loading ends, noData turns true, selections are cleared and the period is cached
                // as null.
                loadingData.postValue(false)
                noData.postValue(true)
                selectionData.postValue(null)
                chartCache[period] = null
                lastChart = null
            }
        }, {
            loadingData.postValue(false)
            noData.postValue(true)
            selectionData.postValue(null)
            chartCache[period] = null
            lastChart = null
        })
    }

    /**
     * Loads the portfolio summary list and keeps at most its first four cells.
     */
    fun fetchItemData() {
        launchSafely({
            val result = HttpApiFactory.getTrendTrackApi().getPortfolioList()
            if (result != null && result.isNewSuccess() && result.data != null) {
                // Assigns value directly, which LiveData allows only on the main thread, unlike
                // the postValue calls in fetchChartData.
                itemData.value = result.data.map {
                    AppearanceCellBean(
                        it.market,
                        it.symbol,
                        it.symbolName,
                        it.cumulativeIncome,
                        it.peakIncome,
                        it.maxDrawDown,
                        it.riseDay
                    )
                }.let {
                    if (it.size >= 4) {
                        it.subList(0, 4)
                    } else {
                        it
                    }
                }
            } else {
                itemData.value = null
            }
        }, {
            itemData.value = null
        })
    }

    /**
     * Posts nothing while lastChart is null; otherwise posts the entries as filtered by
     * PortfolioChartUtils.filterSelectedLines.
     */
    fun publishChart() {
        lastChart?.let {
            chartData.postValue(PortfolioChartUtils.filterSelectedLines(it))
        }
    }
}
