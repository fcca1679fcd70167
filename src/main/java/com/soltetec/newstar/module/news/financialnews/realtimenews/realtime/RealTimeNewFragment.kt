/*
 * Shows a refreshable, paged list of real-time news items and keeps the stocks in its rows updated
 * from the quote socket. The presenter loads data and calls back through the RealTimeNewsView
 * methods. Each callback that adds items rebuilds the index from market code to rows and
 * resubscribes quotes, and stock events arriving through EventBus update the indexed rows. Hiding
 * the page or destroying its view cancels polling and finishes the quote subscription. Showing the
 * page again refreshes, and quotes are subscribed again once data arrives.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.news.financialnews.realtimenews.adapter.RealTimeAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.RealTimeNewsHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.ShareUtils
import kotlinx.android.synthetic.main.fragment_real_time_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The 7x24 feed page of the home and news tabs. The "type" argument tells which host it sits in.
 * The presenter polls for newer items once a refresh has succeeded; polling stops while the page
 * is hidden.
 */
class RealTimeNewFragment : NBLazyFragment<RealTimeNewsPresenter>(), RealTimeNewsView,
    OnRefreshListener, OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance(type: String): RealTimeNewFragment {
            val fragment = RealTimeNewFragment()
            // The type is stored under "type" and later sent to the detail page as its "source".
            fragment.arguments = Bundle().apply { putString("type", type) }
            return fragment
        }
    }

    private lateinit var adapter: RealTimeAdapter
    /**
     * Replaced on each index rebuild, after the old subscription is finished.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /** Each row stock's lower-cased market code to the rows that show it. */
    private val stockPositions = hashMapOf<String, MutableList<Int>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy, across view recreation. onStockEvent touches the
        // adapter only for codes already indexed, and the index is filled only after the adapter
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // The code is lower-cased with Locale.ROOT to match the keys. A stock with no indexed rows
        // is ignored. Example: an event for "SH600000" updates the rows listed under "sh600000".
        stockPositions[stockEvent.stock.marketCode.toLowerCase(Locale.ROOT)]?.let {
            adapter.updateStockStatistics(it, stockEvent.stock)
        }
    }

    /** Indexes the rows' stocks by market code and subscribes their quotes, as the recommend list does. */
    private fun subscribeRowStocks() {
        // The index is rebuilt from scratch because prepended items shift every row index.
        stockPositions.clear()
        val stocks = ArrayList<Stock>()
        adapter.data.forEachIndexed { index, item ->
            item.stockListFd.forEach {
                // The getOrPut default runs only for a code seen for the first time, so each stock
                // is subscribed once even when it sits in many rows. Example: rows 0 and 3 both
                // holding sh600000 give one subscribed stock and rows [0, 3].
                val rows = stockPositions.getOrPut(it.marketCode.toLowerCase(Locale.ROOT)) { stocks.add(it); mutableListOf() }
                // Keeps a row from being listed twice when one item carries the same stock twice.
                if (!rows.contains(index)) rows.add(index)
            }
        }
        // The old subscription is finished before the new one starts, so quotes for rows that are
        // gone stop.
        socketSubscription?.finishAll()
        socketSubscription = QuoteSocketHelper.subscribe(stocks)
    }

    override fun createPresenter(): RealTimeNewsPresenter {
        return RealTimeNewsPresenter(RealTimeNewsRepository(HttpApiFactory.getNewStockApi()), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_real_time_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RealTimeAdapter(requireContext())
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        adapter.setOnItemChildClickListener { _, v, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            when (v.id) {
                R.id.iv_share -> ShareUtils().shareNewsViaFragment(presenter.toRecommendInfo(item), this)
                // "source" falls back to an empty string when no type argument was given.
                R.id.image_detail_content -> RealTimeDetailActivity.start(requireActivity(), item.newsId,
                    true, hashMapOf("source" to (arguments?.getString("type") ?: "")))
            }
        }
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Only the first showing shows the loading state; later showings refresh without it.
        adapter.setShowLoading(true)
        presenter.refreshNews()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        presenter.refreshNews()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Polling and quotes stop while the page is hidden. onUserVisible refreshes, and the index
        // is rebuilt when the data returns.
        presenter.cancelPoll()
        socketSubscription?.finishAll()
    }

    override fun onDestroyView() {
        presenter.cancelPoll()
        socketSubscription?.finishAll()
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refreshNews()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMoreNews()
    }

    override fun showRealTimeNewsData(newsList: List<RealTimeItemBean>, isLastPage: Boolean) {
        adapter.setShowLoading(false)
        // toMutableList copies the list, so the later addAll in prependNewsList changes the
        // adapter's copy, not the presenter's list.
        adapter.setNewData(newsList.toMutableList())
        refresh_layout.finishRefresh()
        // Example: isLastPage true turns load-more off until the next refresh reports otherwise.
        refresh_layout.setEnableLoadMore(!isLastPage)
        recycler_view.scrollToPosition(0)
        subscribeRowStocks()
    }

    override fun showRefreshError() {
        adapter.setShowLoading(false)
        // Redraws so that turning the loading state off takes effect; the old items stay.
        adapter.notifyDataSetChanged()
        refresh_layout.finishRefresh(false)
    }

    override fun showEmptyView() {
        adapter.setShowLoading(false)
        adapter.setNewData(mutableListOf())
        refresh_layout.finishRefresh()
        refresh_layout.setEnableLoadMore(false)
    }

    override fun appendNewsList(newsList: List<RealTimeItemBean>) {
        adapter.addData(newsList)
        refresh_layout.finishLoadMore()
        subscribeRowStocks()
    }

    override fun prependNewsList(newsList: List<RealTimeItemBean>) {
        // Items go straight into the adapter's list and the helper does the notifying. Every row
        // below shifts, so the index is rebuilt right after.
        adapter.data.addAll(0, newsList)
        RealTimeNewsHelper.notifyNewItems(recycler_view, adapter, newsList)
        subscribeRowStocks()
    }

    override fun appendLastNewsList(newsList: List<RealTimeItemBean>) {
        adapter.addData(newsList)
        // On the last page the footer shows that there is no more data, and load-more stops.
        refresh_layout.finishLoadMoreWithNoMoreData()
        subscribeRowStocks()
    }

    override fun showLoadMoreError() {
        // Marks the load-more as failed; the loaded items stay.
        refresh_layout.finishLoadMore(false)
    }
}
