/*
 * Shows a stock list under a header of course details, with pull-to-refresh and live quote
 * updates. onCreate reads the course number and name from the arguments. onViewCreated registers
 * with EventBus, asks the presenter for data and builds the list. The presenter answers through
 * showHomeDetail, showHomeList and dismissLoading. showHomeList fills the adapter, rebuilds the
 * stocks list and swaps the quote subscription. Becoming visible or hidden starts or cancels
 * quotes, and StockItem events reach the adapter only while the fragment is visible.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentFlowingCapitalSelectionHomeNewBinding
import com.soltetec.newstar.module.agencytrack.relocate.view.RelocateRecordActivity
import com.soltetec.newstar.module.flowingcapitalselection.adapter.LongHuHeadView
import com.soltetec.newstar.module.flowingcapitalselection.adapter.LongHuStockAdapter
import com.soltetec.newstar.module.flowingcapitalselection.adapter.item.FlowingCapitalItem
import com.soltetec.newstar.module.flowingcapitalselection.details.FlowingCapitalSelectionDetailActivity
import com.soltetec.newstar.module.flowingcapitalselection.home.contract.FlowCapitalHomeView
import com.soltetec.newstar.module.flowingcapitalselection.home.model.FlowCapitalHomeModelImpl
import com.soltetec.newstar.module.flowingcapitalselection.home.presenter.FlowCapitalHomePresenter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlowingCapitalSelectionHomeFragmentNew : BaseMVPViewBindingFragment<FlowCapitalHomePresenter, FragmentFlowingCapitalSelectionHomeNewBinding>(), FlowCapitalHomeView {

    /**
     * Built in initViews from the presenter's own item list, so updateStock and setNewData must
     * not run before initViews.
     */
    private lateinit var stockAdapter: LongHuStockAdapter

    private lateinit var headView: LongHuHeadView

    private var courseNo: String? = null
    private var courseName: String? = null

    /**
     * Set by onUserVisible and onUserInvisible; onStockEvent drops quote events while this is
     * false.
     */
    private var visible: Boolean = false

    /**
     * Rebuilt on every list load and reused when the fragment becomes visible again, so quotes
     * resume without reloading.
     */
    private val stocks = ArrayList<Stock>()
    /**
     * The single active subscription; it is cancelled before being replaced and whenever the
     * fragment is hidden.
     */
    private var quoteSubscription: SubscriberRegistry? = null


    companion object {
        private const val COURSE_NO = "COURSE_NO"
        private const val COURSE_NAME = "COURSE_NAME"

        /**
         * A null argument is stored as null here; onCreate turns it into an empty string.
         */
        fun newInstance(courseNo: String?, courseName: String?): FlowingCapitalSelectionHomeFragmentNew {
            return FlowingCapitalSelectionHomeFragmentNew().apply {
                arguments = Bundle().apply {
                    putString(COURSE_NO, courseNo)
                    putString(COURSE_NAME, courseName)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this)
        setStatusBarColor(resources.getColor(R.color.color_274CC2))
        setStatusBarTextColor(false)
        loadData()
        initViews()
        initListeners()
    }

    private fun initViews() {
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)

        // The top spacer takes the height of the status bar
        val topLayoutParams = mViewBinding.topView.layoutParams as ConstraintLayout.LayoutParams
        topLayoutParams.height = statusBarHeight
        mViewBinding.topView.layoutParams = topLayoutParams
        mViewBinding.textTitle.text = courseName ?: ""
        mViewBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(activity))

        headView = LongHuHeadView(requireContext())
        // Sharing the presenter's list means the adapter shows whatever the presenter has stored
        // there.
        stockAdapter = LongHuStockAdapter(presenter.getItems())
        stockAdapter.addHeaderView(headView)
        val footerView = layoutInflater.inflate(R.layout.relocate_record_footer_view, mViewBinding.recyclerStockRecord, false)
        stockAdapter.addFooterView(footerView)
        mViewBinding.recyclerStockRecord.adapter = stockAdapter
        // With no item animator, updateStock redraws rows in place without change animations on
        // each quote tick.
        mViewBinding.recyclerStockRecord.itemAnimator = null
    }

    private fun loadData() {
        presenter.loadHomeDetail(courseNo)
        presenter.loadHomeList()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Ignores quote events while the fragment is hidden, even though the socket subscription
        // may still be active.
        if (!visible) {
            return
        }
        val stock = stockEvent.stock
        stockAdapter.updateStock(stock)
    }

    override fun createPresenter(): FlowCapitalHomePresenter = FlowCapitalHomePresenter(FlowCapitalHomeModelImpl(), this)

    override fun createViewBinding(): FragmentFlowingCapitalSelectionHomeNewBinding = FragmentFlowingCapitalSelectionHomeNewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key becomes an empty string; if arguments itself is null, both fields stay
            // null.
            courseNo = it.getString(COURSE_NO) ?: ""
            courseName = it.getString(COURSE_NAME) ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun showHomeDetail(flowCapitalHomeDetail: FlowCapitalHomeDetail) {
        headView.bindDetail(flowCapitalHomeDetail)
    }

    // Collects the stocks of the list items that carry a complete name, symbol and market
    private fun updateStockList(beans: List<FlowingCapitalItem>?) {
        stocks.clear()
        // A null or empty list leaves stocks empty, and subscribeQuotes then returns without
        // touching the current subscription.
        if (beans.isNullOrEmpty()) {
            return
        }
        for (itemBean in beans) {
            val bean = itemBean.homeListBean
            // Items missing any of the three fields are skipped. For example, three items where
            // one has no symbol give two stocks.
            if (bean == null || bean.name == null || bean.symbol == null || bean.market == null) {
                continue
            }
            val stock = Stock()
            stock.name = bean.name
            stock.symbol = bean.symbol
            stock.market = bean.market
            stocks.add(stock)
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        visible = true
        // Resubscribes with the last built list; if it is empty, nothing is subscribed.
        subscribeQuotes(stocks)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        visible = false
        quoteSubscription?.cancelAll()
    }

    // Replaces the current quote subscription with one for the given stocks
    private fun subscribeQuotes(fdStocks: List<Stock?>?) {
        // Returns early on an empty list, so any earlier subscription stays active rather than
        // being cancelled.
        if (fdStocks.isNullOrEmpty()) {
            return
        }
        // Cancels first so the old registry stops delivering quotes for stocks that are no longer
        // listed.
        quoteSubscription?.cancelAll()
        quoteSubscription = QuoteSocketHelper.subscribeStocks(fdStocks)
    }

    private fun initListeners() {
        mViewBinding.imageLeftBack.setOnClickListener {
            activity?.finish()
        }

        mViewBinding.imageDescribe.setOnClickListener {
            activity?.startActivity(WebViewIntentHelper.flowCapitalIntroIntent(activity))

            SensorsDataHelper.SensorsDataBuilder("click_Lhjj_Explanation").track()
        }

        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            // Reloads both the header detail and the list; dismissLoading ends the refresh
            // animation once the presenter reports back.
            loadData()
        }

        stockAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            val itemBean = item as FlowingCapitalItem
            val bean = itemBean.homeListBean
            // Only items of type 3 or 4 open the detail screen; taps on other types do nothing.
            if (itemBean.getItemType() == 3 || itemBean.getItemType() == 4) {
                val stock = Stock()
                stock.symbol = bean?.symbol
                stock.name = bean?.name
                stock.market = bean?.market
                activity?.let {
                    // courseNo is non-null here only when onCreate found arguments, because the !!
                    // throws otherwise.
                    FlowingCapitalSelectionDetailActivity.start(it, courseNo!!, stock)
                }
            }
        }

        stockAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // Only the group-adjustment child view is handled; clicks on other child views
                // fall through to the empty branch.
                R.id.text_group_adjustment -> {
                    RelocateRecordActivity.start(
                        requireActivity(), courseNo ?: "", courseName ?: "", 2
                    )

                    SensorsDataHelper.SensorsDataBuilder("click_Lhjj_Tiaocang").track()
                }
                else -> {}
            }
        }
    }

    override fun showHomeList(items: List<FlowingCapitalItem>) {
        // Replaces the adapter data, then rebuilds stocks, then swaps the subscription; the
        // subscription happens even while hidden, since only event handling checks visible.
        stockAdapter.setNewData(items)
        updateStockList(items)
        subscribeQuotes(stocks)
    }

    override fun dismissLoading() {
        // Stops the pull-to-refresh header after a load.
        mViewBinding.smartRefreshLayout.finishRefresh()
    }

}
