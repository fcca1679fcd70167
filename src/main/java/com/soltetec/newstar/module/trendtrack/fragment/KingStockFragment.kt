/*
 * Shows a list of stocks from KingStockViewModel in a RecyclerView and keeps rows current through
 * EventBus events. Three LiveData streams drive it. Stock infos are converted to Stock objects and
 * passed to subscribe. Item lists replace the adapter data only when their keys change. A loading
 * state picks which ProgressContent view is shown. EventBus registration follows visibility, and
 * each event refreshes the first matching row of type 2.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentKingStockBinding
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.StockInfoEvent
import com.soltetec.newstar.module.trendtrack.adapter.KingStockAdapter
import com.soltetec.newstar.module.trendtrack.adapter.data.KingStockMultipleItem
import com.soltetec.newstar.module.trendtrack.viewmodel.KingStockViewModel
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KingStockFragment : BaseMVVMFragment<KingStockViewModel, FragmentKingStockBinding>() {

    companion object {
        fun createInstance(): KingStockFragment {
            return KingStockFragment()
        }
    }

    /**
     * Reused across emissions and cleared each time, so subscribe always receives this same list
     * instance.
     */
    private var stockList = mutableListOf<Stock>()
    /**
     * The list last handed to the adapter; the event handlers use its indices as adapter
     * positions, so it must stay in step with the adapter's data.
     */
    private var multipleItems: List<KingStockMultipleItem> = emptyList()
    private val adapter by lazy { KingStockAdapter() }

    override fun loadData() {
        withViewModel {
            loadData()
        }
    }

    override fun onInvisible(firstInvisible: Boolean) {
        // Events are received only while the fragment is visible; quotes that arrive while it is
        // hidden are not applied to rows.
        unregister()
    }

    override fun onVisible(firstVisible: Boolean) {
        register()
    }

    override fun observeViewModel() {
        withViewModel {
            // With no lifecycle owner, no observers are attached; the !! calls below depend on
            // this check.
            getLifecycleOwner() ?: return@withViewModel
            stockInfos.observe(getLifecycleOwner()!!, Observer {
                if (it != null) {
                    stockList.clear()
                    //转换一下
                    it.forEach { stockInfo ->
                        val stock = Stock()
                        stock.market = stockInfo.market
                        stock.name = stockInfo.secuName
                        stock.symbol = stockInfo.secuCode
                        stockList.add(stock)
                    }
                    subscribe(stockList)
                }
            })
            items.observe(getLifecycleOwner()!!, Observer {
                if (it != null) {
                    // A full setNewData runs only when rows differ, so the same stocks arriving
                    // again keep the current list intact.
                    if (!isSameItems(it)) {
                        multipleItems = it
                        adapter.setNewData(it)
                    }
                }
            })
            loadingState.observe(getLifecycleOwner()!!, Observer {
                getViewBinding().run {
                    when (it) {
                        ListState.NORMAL -> pcKingStock.showContent()
                        ListState.LOADING -> pcKingStock.showProgress()
                        ListState.EMPTY -> pcKingStock.showEmpty()
                        ListState.REFRESH_ERROR -> pcKingStock.showError()
                        else -> pcKingStock.showError()
                    }
                }
            })
        }
    }

    //是否需要刷新列表
    private fun isSameItems(netlist: List<KingStockMultipleItem>): Boolean {
        // An empty or differently sized incoming list always counts as changed, so it always
        // reaches the adapter.
        if (netlist.isEmpty() || netlist.size != multipleItems.size) {
            return false
        }
        for (i in netlist.indices) {
            val netItem = netlist[i]
            val item = multipleItems[i]
            // Rows with a stock key compare by key. Rows without one compare by cellData.itemType,
            // and a null type counts as changed.
            getStockKey(netItem)?.let {
                if (it != getStockKey(item)) {
                    return false
                }
            } ?: let {
                if (getItemType(netItem) == null || getItemType(netItem) != getItemType(item)) {
                    return false
                }
            }
        }
        return true
    }

    private fun getStockKey(item: KingStockMultipleItem?): String? {
        val cellKey = item?.cellData?.stockInfo?.market
        // For example, market "SZ" and code "000001" give the key "SZ000001"; if either part is
        // null, the key is null.
        val secuCode = if (cellKey == null) null else item?.cellData?.stockInfo?.secuCode
        return if (cellKey == null || secuCode == null) null else cellKey + secuCode
    }

    private fun getItemType(item: KingStockMultipleItem?): Int? = item?.cellData?.itemType

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartEvent(event: StockInfoEvent) {
        val info = event.stockInfo
        multipleItems.forEach {
            // The market is matched ignoring case and the code exactly. The return leaves the
            // whole function, so only the first matching row is refreshed.
            if (it.itemType == 2 && it.cellData.stockInfo != null) {
                //更新有效
                val stockInfo = it.cellData.stockInfo!!
                if (stockInfo.market.equals(info.market, ignoreCase = true) && stockInfo.secuCode == info.secuCode) {
                    // indexOf finds the row's position in multipleItems, which matches its
                    // position in the adapter.
                    adapter.refreshItem(multipleItems.indexOf(it))
                    return
                }
            }
        }
    }

    override fun onDestroyView() {
        withViewModel {
            // The view model's unsubscribe runs before the view is torn down.
            unsubscribe()
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stock = event.stock
        multipleItems.forEach {
            if (it.itemType == 2 && it.cellData.stockInfo != null) {
                //更新有效
                val stockInfo = it.cellData.stockInfo!!
                if (stockInfo.market.equals(event.stock.market, ignoreCase = true) && stockInfo.secuCode == stock.symbol) {
                    // The new quote is stored on the row's stockInfo before refreshQuote, so the
                    // redrawn row shows it.
                    stockInfo.stock = stock
                    adapter.refreshQuote(multipleItems.indexOf(it))
                    return
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().apply {
            rvKingStock.adapter = adapter
            pcKingStock.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                // Tapping the error view retries the load; tapping the empty view does nothing.
                override fun onErrorClick() {
                    withViewModel { loadData() }
                }

                override fun onEmptyClick() {
                }
            })
        }
    }
}
