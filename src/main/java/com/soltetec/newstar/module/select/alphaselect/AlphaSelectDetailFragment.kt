/*
 * Hosts one stock pool's paged list. The presenter is built from the fragment arguments, loads the
 * pool info and pages of SpecialStock, and calls back through the AlphaSelectView methods to fill
 * the adapter and switch the ProgressContent between loading, content, empty and error. Tapping a
 * row opens quote details, and its button adds the stock to the watchlist. Live quotes arrive as
 * EventBus StockItem events only while the fragment is visible, and are applied only while the
 * list is idle. Scrolling drops the quote subscription, and stopping subscribes again from the
 * last visible row.
 */
package com.soltetec.newstar.module.select.alphaselect

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.SpecialStock
import com.sina.ggt.httpprovider.data.SpecialStockPool
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.fragment_alpha_select_detail_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlphaSelectDetailFragment : NBLazyFragment<AlphaSelectPresenter>(),
    AlphaSelectView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both values come from the arguments written by createInstance; a type of 1 tags watchlist
     * additions as "xuangu_ai", and any other value tags them as "xuangu_strategy".
     */
    private lateinit var rateType: String
    private var type: Int = 0
    private lateinit var adapter: AlphaSelectDetailAdapter
    private lateinit var headersDecor: StickyRecyclerHeadersDecoration
    private lateinit var footer: View
    // 列表滚动时不刷新行情
    private var stockEventEnabled = true

    override fun createPresenter(): AlphaSelectPresenter {
        // The arguments are non-null asserted, so a fragment built without createInstance throws
        // here.
        rateType = arguments!!.getString(RATE_TYPE)
        type = arguments!!.getInt(TYPE_KEY)
        return AlphaSelectPresenter(rateType, type, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_alpha_select_detail_list
    }

    override fun showLoadError() {
        view?.findViewById<ProgressContent>(R.id.progress_content)?.showError()
    }

    override fun showFirstPage(data: List<SpecialStock>) {
        adapter.setNewData(data)
    }

    override fun showNextPage(data: List<SpecialStock>) {
        adapter.addData(data)
    }

    /**
     * A true argument means paging is finished: loadMoreEnd stops further load-more requests and
     * the end footer is appended. A false argument only completes the current load, so another
     * page can be requested.
     */
    override fun setHasMore(isShow: Boolean) {
        if (isShow) {
            adapter.loadMoreEnd()
            adapter.addFooterView(footer)
        } else {
            adapter.loadMoreComplete()
        }
    }

    override fun showLoading() {
        view?.findViewById<ProgressContent>(R.id.progress_content)?.showLoadingOverlay()
    }

    override fun showPoolInfo(data: SpecialStockPool) {
        (activity as AlphaSelectDetailActivity).showStockPoolInfo(data)
        // A noTime of 1 hides date headers; any other value groups rows by day.
        adapter.setShowTimeTitle(data.noTime != 1)
    }

    override fun showEmpty() {
        view?.findViewById<ProgressContent>(R.id.progress_content)?.showEmpty()
    }

    override fun hideLoading() {
        view?.findViewById<ProgressContent>(R.id.progress_content)?.showContent()
    }

    fun initViews() {
        // The footer is created here, before any presenter callback, because setHasMore reads this
        // lateinit field.
        footer = layoutInflater.inflate(R.layout.view_alpha_select_detail_list_footer, null, false)
        adapter = AlphaSelectDetailAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        // Both child views build the same Stock from the row, copying inst into symbol.
        adapter.setOnItemChildClickListener { mAdapter, view, i ->
            val stockBean = mAdapter.data[i] as SpecialStock
            val optionalStock = Stock()
            optionalStock.exchange = stockBean.exchange
            optionalStock.market = stockBean.market
            optionalStock.name = stockBean.name
            optionalStock.symbol = stockBean.inst
            when (view.id) {
                R.id.tv_state -> {
                    if (!OptionalStockManager.isOptionalCode(stockBean.market + stockBean.inst)) {
                        // The stock is added only if its market plus inst key is not already in
                        // the watchlist. The full refresh then rebinds rows, and convert checks
                        // the watchlist again, so the button shows the real outcome.
                        OptionalStockManager.addStockIfAllowed(optionalStock, if (type == 1) "xuangu_ai" else "xuangu_strategy", StockUtils.getStockKey(optionalStock))
                        mAdapter.notifyDataSetChanged()
                    }
                }
                R.id.ll_content -> {
                    context!!.startActivity(QuotationDetailActivity.createParcelableIntent(context, optionalStock, "xuangu_ai_list"))
                }
            }
        }

        val manager = LinearLayoutManager(activity)
        recycler_view.layoutManager = manager
        recycler_view.adapter = adapter
        headersDecor = StickyRecyclerHeadersDecoration(adapter)
        recycler_view.addItemDecoration(headersDecor)
        // Full-data notifications, from setNewData or notifyDataSetChanged, clear the cached
        // sticky headers, so header ids and text are read again, for example after
        // setShowTimeTitle changes.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the list is dragging or settling, quote events are ignored and the
                // subscription is dropped. Once the list is idle, quotes are subscribed again
                // using the last visible position, which can be -1 when nothing is shown.
                stockEventEnabled = (newState == RecyclerView.SCROLL_STATE_IDLE)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.unsubscribeQuotes()
                } else {
                    val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    presenter.subscribeVisibleQuotes(lastVisibleItem)
                }
            }
        })
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            // Tapping the empty or error state shows the loading overlay and reloads from the
            // first page.
            override fun onEmptyClick() {
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }

            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The views are set up first because presenter callbacks use the adapter and footer.
        presenter.requestSpecialStockPool()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        if (stockEventEnabled) {
            adapter.updateStockQuote(event.stock)
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Unregistering must pair with the register in onUserVisible, because EventBus throws when
        // the same subscriber registers twice.
        EventBus.getDefault().unregister(this)
        presenter.unsubscribeQuotes()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        // Rows are rebound because the watchlist may have changed while the fragment was hidden
        // and not receiving events.
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMoreRequested() {
        // The next page comes back through showNextPage, and setHasMore then ends or completes the
        // load.
        presenter.loadNextPage()
    }

    companion object {
        val RATE_TYPE = "RATE_TYPE"
        val TYPE_KEY = "TYPE"

        /**
         * Stores the pool id and type under the keys that createPresenter reads.
         */
        fun createInstance(id: String, type: Int): AlphaSelectDetailFragment {
            val fragment = AlphaSelectDetailFragment()
            val bundle = Bundle()
            bundle.putString(RATE_TYPE, id)
            bundle.putInt(TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
