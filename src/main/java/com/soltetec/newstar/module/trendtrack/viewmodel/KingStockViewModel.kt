/*
 * Loads two lists of stock records from the trend-track API, one for tranType 1 and one for -1,
 * converts each record into a KingStockMultipleItem row and publishes the rows through LiveData,
 * together with the set of StockInfo and a loading state. Type 1 rows come first under a
 * CellData(0) header, or a CellData(3) row takes their place when there are none. Type -1 rows
 * follow under a CellData(1) header only when present. The second lambda given to launchSafely
 * clears both outputs and sets REFRESH_ERROR. A single field holds the live quote subscription,
 * and subscribe finishes the old one before opening a new one.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.trendtrack.adapter.data.AdjustType
import com.soltetec.newstar.module.trendtrack.adapter.data.CellData
import com.soltetec.newstar.module.trendtrack.adapter.data.KingStockMultipleItem
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo
import com.sina.ggt.httpprovider.trendtrack.KingStockNetBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KingStockViewModel() : LifecycleViewModel() {

    companion object

    val loadingState = MutableLiveData<ListState>()
    val stockInfos = MutableLiveData<Set<StockInfo>?>()
    val items = MutableLiveData<List<KingStockMultipleItem>?>()

    private var subscription: SubscriberRegistry? = null
    private val itemList = mutableListOf<KingStockMultipleItem>()

    fun loadData() {
        launchSafely({
            // The loading state is set only while itemList is empty, so a refresh after a load
            // that filled the list keeps the current rows on screen without it.
            if (itemList.isEmpty()) {
                loadingState.value = ListState.LOADING
            }
            val list = arrayListOf<KingStockNetBean>()
            // The two requests run one after the other, because the second withContext starts only
            // after the first returns; a null or unsuccessful response is skipped so the other
            // list can still be shown.
            val resIn = withContext(Dispatchers.Default) {
                HttpApiFactory.getTrendTrackApi().getKingStockList(1)
            }
            val resOut = withContext(Dispatchers.Default) {
                HttpApiFactory.getTrendTrackApi().getKingStockList(-1)
            }
            if (resIn != null && resIn.isNewSuccess()) {
                resIn.data?.let { list.addAll(it) }
            }
            if (resOut != null && resOut.isNewSuccess()) {
                resOut.data?.let { list.addAll(it) }
            }
            val stockInfos = mutableSetOf<StockInfo>()
            // Rows are bucketed by tranType. A record whose tranType is neither 1 nor -1 matches
            // no branch below and gets no row, yet its StockInfo was already added to the set.
            val infoMap = mapOf(1 to mutableListOf<KingStockMultipleItem>(), -1 to mutableListOf())
            if (list.isNotEmpty()) {
                list.forEach {
                    val stockInfo = StockInfo(it.symbol, it.name, it.market)
                    stockInfos.add(stockInfo)
                    when (it.tranType) {
                        1 -> {
                            infoMap[1]?.let { list ->
                                list.add(KingStockMultipleItem(CellData().apply {
                                    groupType = 0
                                    // Any positionAction string other than the five listed maps to
                                    // AdjustType.NONE.
                                    adjustType = when (it.positionAction) {
                                        "Reduce" -> AdjustType.DECREASE
                                        "UnChange" -> AdjustType.HOLD
                                        "Add" -> AdjustType.INCREASE
                                        "Clearance" -> AdjustType.CLEAR
                                        "Create" -> AdjustType.OPEN
                                        else -> AdjustType.NONE
                                    }
                                    this.stockInfo = stockInfo
                                    // Unchanged or newly opened positions start from the recommended position
                                    recommendFrom = AdjustDisplayHelper.formatPercent(
                                        when (it.positionAction) {
                                            "UnChange", "Create" -> it.recPosition
                                            else -> it.currentPosition
                                        }
                                    )
                                    recommendFromColor = R.color.common_text_1
                                    recommendTo = AdjustDisplayHelper.formatPercent(it.recPosition)
                                    // Both the target colour and the arrow icon come from
                                    // comparing currentPosition with recPosition.
                                    recommendToColor =
                                        AdjustDisplayHelper.getPriceColor(it.currentPosition, it.recPosition)
                                    // A record without selectTime shows "--" as its date.
                                    dateIn = it.selectTime?.let { select ->
                                        DateUtils.formatYMDDate(select)
                                    } ?: "--"
                                    selectedPrice = it.selectedPrice
                                    arrowRes = AdjustDisplayHelper.getArrowIcon(it.currentPosition, it.recPosition)
                                }))
                            }
                        }
                        -1 -> {
                            infoMap[-1]?.let { list ->
                                list.add(KingStockMultipleItem(CellData().apply {
                                    // Group 1 rows carry entry and exit dates and prices but none
                                    // of the recommendation fields that group 0 rows set.
                                    groupType = 1
                                    adjustType = when (it.positionAction) {
                                        "Reduce" -> AdjustType.DECREASE
                                        "UnChange" -> AdjustType.HOLD
                                        "Add" -> AdjustType.INCREASE
                                        "Clearance" -> AdjustType.CLEAR
                                        "Create" -> AdjustType.OPEN
                                        else -> AdjustType.NONE
                                    }
                                    this.stockInfo = stockInfo
                                    dateIn = it.selectTime?.let { select ->
                                        DateUtils.formatYMDDate(select)
                                    } ?: "--"
                                    dateOut = it.selectOutTime?.let { selectOut ->
                                        DateUtils.formatYMDDate(selectOut)
                                    } ?: "--"
                                    selectedPrice = it.selectedPrice
                                    selectedOutPrice = it.selectOutPrice
                                }))
                            }
                        }
                    }
                }
                this@KingStockViewModel.stockInfos.value = stockInfos
                // itemList is rebuilt from scratch only on this path. For example, 2 type 1 rows
                // and 0 type -1 rows give [header 0, row, row]; 0 type 1 rows and 3 type -1 rows
                // give [header 0, CellData(3), header 1, row, row, row].
                itemList.clear()
                infoMap[1]?.let { list ->
                    itemList.add(KingStockMultipleItem(CellData(0)))
                    if (list.isNotEmpty()) {
                        itemList.addAll(list)
                    } else {
                        itemList.add(KingStockMultipleItem(CellData(3)))
                    }
                }
                infoMap[-1]?.let { list ->
                    if (list.isNotEmpty()) {
                        itemList.add(KingStockMultipleItem(CellData(1)))
                        itemList.addAll(list)
                    }
                }
                loadingState.value = ListState.NORMAL
                items.value = itemList
            } else {
                // When both responses are empty or failed, a header and the empty placeholder are
                // shown but itemList is left as it was, so a later load skips the loading state if
                // an earlier load had filled it.
                this@KingStockViewModel.stockInfos.value = null
                loadingState.value = ListState.NORMAL
                items.value = listOf(KingStockMultipleItem(CellData(0)), KingStockMultipleItem(CellData(3)))
            }
        }, {
            // On failure both outputs are set to null, so observers need to handle null as well as
            // an empty list.
            stockInfos.value = null
            items.value = null
            loadingState.value = ListState.REFRESH_ERROR
        })
    }

    /**
     * 实时行情推送
     */
    fun subscribe(stocks: List<Stock>) {
        // An empty list does nothing, leaving any existing subscription running.
        if (stocks.isNotEmpty()) {
            unsubscribe()
            subscription = QuoteSocketHelper.subscribeStocks(stocks);
        }
    }

    /**
     * 取消订阅
     */
    fun unsubscribe() {
        // The field is not set to null here, so it keeps the finished registry until the next
        // subscribe replaces it.
        subscription?.finishAll()
    }

}
