/*
 * Shows the detail page for one stock within a course: it reads the course number and stock from
 * the arguments, subscribes that stock to quote updates, embeds a chart for it and pages a dynamic
 * list from the view model into a refreshable list. Refresh calls loadDynamicList(false) and
 * load-more calls it with true, and the shared isLoadMore flag tells the LiveData observer whether
 * to replace or append the page. The list observers use the adapter created in initView. EventBus
 * quote events update the opening status only while the page is visible. EventBus registration and
 * the quote subscription are both released in onDestroyView.
 */
package com.soltetec.newstar.module.flowingcapitalselection.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.google.common.base.Strings
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.databinding.FragmentFlowingCapitalSelectionDetailBinding
import com.soltetec.newstar.module.flowingcapitalselection.adapter.StockHolderDynamicAdapter
import com.soltetec.newstar.module.flowingcapitalselection.details.viewmodel.FlowingCapitalSelectionDetailViewModel
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.setctor.fragment.SectorChartFragment
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.SectorDetail
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlowingCapitalSelectionDetailFragment : BaseMVVMFragment<FlowingCapitalSelectionDetailViewModel, FragmentFlowingCapitalSelectionDetailBinding>() {

    companion object {

        /**
         * Stores both values under the "courseNo" and "stock" keys that initView reads back.
         */
        fun newInstance(courseNo: String, stock: Stock): FlowingCapitalSelectionDetailFragment {
            val fragment = FlowingCapitalSelectionDetailFragment()
            val bundle = Bundle()
            bundle.putString("courseNo", courseNo)
            bundle.putParcelable("stock", stock)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Created in initView; the list observer reads it, so a result delivered before initView has
     * run would throw UninitializedPropertyAccessException.
     */
    private lateinit var mStockHolderDynamicAdapter: StockHolderDynamicAdapter

    //页面是否可见
    private var isPageVisible = false

    private var subscriber: SubscriberRegistry? = null

    private var stock: Stock? = null

    /**
     * Written by every loadDynamicList call and read when the next list result arrives, so each
     * result is handled by whichever request was made last.
     */
    private var isLoadMore = false

    /**
     * Null or empty input keeps the current subscription; otherwise the old registry is cancelled
     * before being replaced, so at most one is held. The list from initView holds one element even
     * when the stock is null, so it passes this check.
     */
    private fun updateSubscription(fdStocks: List<Stock?>?) {
        if (fdStocks.isNullOrEmpty()) return
        subscriber?.cancelAll()
        subscriber = QuoteSocketHelper.subscribe(fdStocks)
    }

    /**
     * Type 0 and the removed average line are fixed for every chart built here; only market, code
     * and name come from the sector detail.
     */
    private fun buildCategoryInfo(sectorDetail: SectorDetail): CategoryInfo {
        val info = CategoryInfo()
        info.setMarketCode(sectorDetail.market, sectorDetail.code)
        info.type = 0
        info.isRemoveAvgLine = true
        info.name = sectorDetail.name
        return info
    }

    private var courseNo = ""

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Missing arguments give an empty course number and a null stock; a null stock has an
        // empty symbol, so loadDynamicList then never requests anything.
        courseNo = arguments?.getString("courseNo").orEmpty()
        stock = arguments?.getParcelable("stock")
        updateSubscription(listOf(stock))

        getViewBinding().ivBack.setOnClickListener {
            activity?.finish()
        }

        getViewBinding().tvStockName.setOnClickListener {
            openQuotation()
        }

        getViewBinding().tvOpeningStatus.setOnClickListener {
            openQuotation()
        }

        // For name X, symbol 600000 and market sh this shows "X(600000.SH)"; a null stock renders
        // "null(null.null)".
        getViewBinding().tvStockName.text = "${stock?.name}\u0028${stock?.symbol}.${stock?.market?.uppercase()}\u0029"

        getViewBinding().smartRefreshLayout.apply {
            setRefreshHeader(RefreshLottieHeader(activity))
        }

        // Built from the stock's own market, name and code, so the embedded chart plots this
        // stock.
        val detail = SectorDetail()
        detail.market = stock?.market
        detail.name = stock?.name
        detail.code = stock?.code
        addSectorChart(detail)

        mStockHolderDynamicAdapter = StockHolderDynamicAdapter()

        // Starts hidden so it doesn't flash before the first result; the list observer toggles it
        // afterwards.
        val emptyView = layoutInflater.inflate(R.layout.item_longhu_adapter_empty, null, false)
        emptyView.findViewById<AppCompatTextView>(R.id.text_error_tips).text = "\u6682\u65e0\u8c03\u4ed3\u8bb0\u5f55"
        getViewBinding().recyclerDynamic.adapter = mStockHolderDynamicAdapter
        mStockHolderDynamicAdapter.setEmptyView(emptyView)
        mStockHolderDynamicAdapter.emptyView?.gone()

        getViewBinding().smartRefreshLayout.setOnRefreshListener {
            loadData()
        }

        getViewBinding().smartRefreshLayout.setOnLoadMoreListener {
            loadDynamicList(true)
        }

        getViewBinding().textRiskWarning.text = getString(R.string.risk_warning, "\u7B56\u7565\u7EC4\u5408")
    }

    override fun loadData() {
        loadDynamicList(false)
    }

    private fun loadDynamicList(isLoadMore: Boolean) {
        // Stored before the request so the observer can tell whether the coming result replaces or
        // appends.
        this.isLoadMore = isLoadMore
        withViewModel {
            val stockSymbol = stock?.symbol.orEmpty()
            if (stockSymbol.isNotEmpty()) {
                loadStockDynamicList(courseNo, stockSymbol, isLoadMore)
            }
        }
    }

    private fun openQuotation() {
        activity?.startActivity(QuotationDetailActivity.createParcelableIntent(activity, stock, "vip_group_course_lhjj"))
    }

    override fun onInvisible(firstInvisible: Boolean) {
        super.onInvisible(firstInvisible)
        isPageVisible = false
    }

    override fun onVisible(firstVisible: Boolean) {
        super.onVisible(firstVisible)
        isPageVisible = true
    }

    private fun addSectorChart(sectorDetail: SectorDetail) {
        // With no fragment manager, as when detached, no chart is added.
        val manager = fragmentManager
        if (manager != null) {
            // The chart is added only when findFragmentByTag returns null for the class-name tag, so repeated
            // initView calls don't add a second chart.
            val fragment = manager.findFragmentByTag(SectorChartFragment::class.java.simpleName)
            if (null == fragment) {
                manager.beginTransaction()
                    .replace(R.id.ll_star_market_chart_container, SectorChartFragment.newInstance(buildCategoryInfo(sectorDetail)), SectorChartFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }


    override fun observeViewModel() {
        // Pairs with the unregister in onDestroyView; registering again without it makes EventBus
        // throw for a duplicate subscriber.
        EventBus.getDefault().register(this)
        withViewModel {
            val viewModel = this
            // Observers attach only when the view model supplies a lifecycle owner; without one no
            // result or error is ever shown.
            viewModel.getLifecycleOwner()?.let {
                viewModel.dynamicListLiveData.observe(it, Observer { list ->
                    if (!isLoadMore) {
                        // A first page replaces all data, and the empty view shows only when that
                        // page is null or empty.
                        mStockHolderDynamicAdapter.setNewData(list)
                        getViewBinding().smartRefreshLayout.finishRefresh()
                        getViewBinding().smartRefreshLayout.I()
                        if (list.isNullOrEmpty()) {
                            mStockHolderDynamicAdapter.emptyView?.visible()
                        } else {
                            mStockHolderDynamicAdapter.emptyView?.gone()
                        }
                    } else {
                        mStockHolderDynamicAdapter.addData(list)
                    }

                    // A page of 30 or more items leaves load-more enabled and hides the risk
                    // warning; a page of 12 marks no more data and shows the warning.
                    if (null != list && list.size >= 30) {
                        getViewBinding().smartRefreshLayout.finishLoadMore()
                        getViewBinding().textRiskWarning.visibility = View.GONE
                    } else {
                        getViewBinding().smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        getViewBinding().textRiskWarning.visibility = View.VISIBLE
                    }
                })
                // Every refresh and load-more state is ended on error so the layout doesn't keep
                // spinning; the list keeps its current data.
                viewModel.errorLiveData.observe(it, Observer { error ->
                    getViewBinding().smartRefreshLayout.finishRefresh()
                    getViewBinding().smartRefreshLayout.I()
                    getViewBinding().smartRefreshLayout.finishLoadMore()
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        subscriber?.cancelAll()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Events arriving while hidden are dropped, so the status stays stale until the next event
        // after the page becomes visible again.
        if (!isPageVisible) return
        updateOpeningStatus(stockEvent)
    }

    @SuppressLint("SetTextI18n")
    private fun updateOpeningStatus(stockEvent: StockItem) {
        val eventStock = stockEvent.stock
        val binding = getViewBinding()

        val status = StockFormatter.formatStockStatus(eventStock)
        // A null or empty status hides the label instead of showing a time alone.
        if (Strings.isNullOrEmpty(status)) {
            binding.tvOpeningStatus.visibility = View.GONE
        } else {
            binding.tvOpeningStatus.visibility = View.VISIBLE
            // One fixed status literal is swapped for another before display; any other status is
            // shown as formatted.
            val realStatus = if ("\u76d8\u4e2d" == status) {
                "\u4ea4\u6613\u4e2d"
            } else {
                status
            }
            // The label reads the status, a space, then this time taken from the event's stock.
            val time = StockFormatter.formatTime(eventStock, "MM-dd HH:mm:ss")
            binding.tvOpeningStatus.text = "$realStatus $time"
        }
    }

}
