/*
 * Shows a ranked list of sector fund-flow rows with sortable column headers, pull-to-refresh,
 * near-bottom paging and a tap-through to each row's rank or detail page. Arguments from create
 * are read in onCreateView, where style picks one of two layouts. onViewCreated then wires the
 * column toggles, the list, the refresh header and the error-retry hook, in that order. Sort state
 * lives in columnMap and currentColumn, and every presenter request carries currentColumn and
 * plateType. FundFlowRankPresenter answers through the FundFlowView callbacks. EventBus refresh
 * events are received only between onResume and onPause, and they act only while userVisible is
 * true.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortevio.mvp.framework.model.ModelHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.fundFlow.adapter.FundFlowAdapter
import com.soltetec.newstar.module.quote.optional.fundFlow.presenter.FundFlowRankPresenter
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.PlateType
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankKind
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankKindToggle
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankType
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.BKFinance

import fc.recycleview.LoadMoreRecycleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class BaseFundFlowFragment : NBLazyFragment<FundFlowRankPresenter>(), FundFlowView, View.OnClickListener, FundFlowAdapter.ItemClickListener {

    /**
     * 0 selects fragment_fund_base with main inflow sorted descending; any other value selects
     * fragment_fund_base_2 with net main inflow sorted descending.
     */
    private var style = 0
    /**
     * When true, showTodayFundFlow drops incoming rows, and scroll paging stops once the adapter
     * holds 21 or more items.
     */
    private var noMore = false
    /**
     * Set when a scroll-triggered request starts and cleared in stopLoading, so further idle
     * scroll events send nothing until that load finishes.
     */
    private var loadingMore = false
    /**
     * Tracks onUserVisible and onUserInvisible; onFundFlowRefreshEvent ignores events while this
     * is false.
     */
    private var userVisible = false

    /**
     * Set in readArguments for plateType 1, 2 or 3; any other value leaves it empty. It is
     * forwarded to the page opened from a row.
     */
    private var plateTypeLabel: String = ""

    /**
     * Passed through unchanged to the page opened from a row.
     */
    private var bkSource: String = ""

    /**
     * The sort column and direction sent with every presenter request; it is null until
     * initColumns runs.
     */
    private var currentColumn: RankKindToggle? = null

    /**
     * Keyed by the header view ids from com.soltetec.uranus.R, the same ids that onClick matches
     * and onColumnSelected looks up.
     */
    private val columnMap: HashMap<Int, RankKindToggle> = HashMap()
    private var adapter: FundFlowAdapter? = null

    /**
     * Null until readArguments runs; getInt yields 0 when the key is absent, which maps to no
     * plate label.
     */
    private var plateType: Int? = null

    companion object {
        val platTypeKey = "PLAT_TYPE"
        val styleKey = "STYLE"
        val bkSourceKey = ""
        private val tag = "BaseFundFlowFragment"

        /**
         * Packs plateType's numeric code, style and bkSource into the arguments that readArguments
         * reads back.
         */
        fun create(plateType: PlateType, style: Int = 0, bkSource: String = ""): BaseFundFlowFragment {
            val bundle = Bundle()
            bundle.putInt(platTypeKey, plateType.plateType)
            bundle.putInt(styleKey, style)
            bundle.putString(bkSourceKey, bkSource)
            val baseFundFlowFragment = BaseFundFlowFragment()
            baseFundFlowFragment.arguments = bundle
            return baseFundFlowFragment
        }
    }

    private fun readArguments() {
        requireArguments().run {
            plateType = getInt(platTypeKey)
            style = getInt(styleKey)
            // Without the key, bkSource keeps its empty default.
            if (containsKey(bkSourceKey)) {
                bkSource = getString(bkSourceKey, "")
            }
            // Example: plateType 2 gives plateTypeLabel "concept".
            when (plateType) {
                1 -> plateTypeLabel = "industry"
                2 -> plateTypeLabel = "concept"
                3 -> plateTypeLabel = "region"
            }
        }
    }

    /**
     * Looks up the footer inside the recycler view, so it returns null when the fragment has no
     * view or the footer is not attached.
     */
    private fun getLoadMoreLayout(): LinearLayout? {
        return view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)
            ?.findViewById(R.id.load_more_with_loading)
    }

    private fun getNoMoreLayout(): LinearLayout? {
        return view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)
            ?.findViewById(R.id.ll_no_more_container)
    }

    /**
     * currentColumn starts as its own RankKindToggle, separate from the columnMap entry for the
     * same TextView. The first header click replaces it with the map entry.
     */
    private fun initColumns() {
        currentColumn =
            if (style == 0) {
                RankKindToggle(
                    requireView().findViewById<TextView>(R.id.stock_main_inflow_tv),
                    RankType.DES, RankKind.MainIn
                )
            } else {
                RankKindToggle(
                    requireView().findViewById<TextView>(R.id.stock_main_net_inflow_tv),
                    RankType.DES, RankKind.NetMainIn
                )

            }

        // The starting directions mirror currentColumn: with style 0 main inflow begins
        // descending, otherwise net main inflow does (see the entry below).
        columnMap[com.soltetec.uranus.R.id.stock_main_inflow_tv] = RankKindToggle(
            requireView().findViewById<TextView>(R.id.stock_main_inflow_tv),
            if(style == 0)RankType.DES else RankType.DEFAULT, RankKind.MainIn
        )

        columnMap[com.soltetec.uranus.R.id.stock_main_outflow_tv] = RankKindToggle(
            requireView().findViewById<TextView>(R.id.stock_main_outflow_tv),
            RankType.DEFAULT, RankKind.MainOut
        )

        columnMap[com.soltetec.uranus.R.id.stock_main_net_inflow_tv] = RankKindToggle(
            requireView().findViewById<TextView>(R.id.stock_main_net_inflow_tv),
            if(style == 0)RankType.DEFAULT else RankType.DES, RankKind.NetMainIn
        )

        columnMap[com.soltetec.uranus.R.id.stock_large_single_net_tv] = RankKindToggle(
            requireView().findViewById<TextView>(R.id.stock_large_single_net_tv),
            RankType.DEFAULT, RankKind.NetMaxOrd
        )

        columnMap[com.soltetec.uranus.R.id.stock_up_down_percentage_tv] = RankKindToggle(
            requireView().findViewById<TextView>(R.id.stock_up_down_percentage_tv),
            RankType.DEFAULT, RankKind.PlateRate
        )

        requireView().findViewById<TextView>(R.id.stock_main_inflow_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.stock_main_outflow_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.stock_main_net_inflow_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.stock_large_single_net_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.stock_up_down_percentage_tv).setOnClickListener(this)

        // Draws each header's starting icon so it matches the directions set above.
        columnMap.forEach { (_, rankKindToggle) ->
            updateSortIcon(rankKindToggle.textView, rankKindToggle.rankType)
        }
        // Header label depends on plateType; any value outside the three plate types gets the
        // stock-list label.
        val plateName = when (plateType) {
            PlateType.INDUSTRY.plateType -> "行业名称"
            PlateType.CONCEPT.plateType -> "概念名称"
            PlateType.AREA.plateType -> "地区名称"
            else -> "沪深股票"
        }
        requireView().findViewById<TextView>(R.id.stock_name_tv).text = plateName
    }

    private fun initProgressListener() {
        requireView().findViewById<ProgressContent>(R.id.optional_news_progress).setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                // Retries with the current sort, passing false as pull-to-refresh does; first
                // visibility passes true instead.
                presenter?.refreshPlateRank(currentColumn, plateType, false)
            }

            override fun onEmptyClick() {
            }
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news).layoutManager =
            LinearLayoutManager(requireActivity())

        // Built with style so the row layout matches the header layout inflated in onCreateView.
        adapter = FundFlowAdapter(style)
        requireView().findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news).adapter = adapter
        this.adapter!!.setListener(this)
        // Ties the adapter to the header's horizontal scroll view, so header and rows scroll
        // sideways together.
        adapter!!.bindScrollView(requireView().findViewById<NewHorizontalScrollView>(R.id.scroll_view))

        requireView().findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Re-reads the adapter from the fragment's view, so a callback after the view is
                // gone returns early.
                val adapter = this@BaseFundFlowFragment.view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.adapter
                if (adapter == null || loadingMore) {
                    return
                }
                // Example: with noMore true and 25 items, noChange is true and paging stops; with
                // 15 items it is false and paging continues.
                val noChange = (noMore && adapter.itemCount >= 21)
                if (adapter.itemCount <= 0
                    || newState != RecyclerView.SCROLL_STATE_IDLE
                    || noChange) {
                    return
                }
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Example: with 30 items and the last visible position at 28, 30 - 28 = 2 triggers
                // a load; at position 27 the difference is 3 and nothing loads.
                if (adapter.itemCount - lastVisibleItem <= 2) {
                    presenter.loadFirstPage(currentColumn, plateType)
                    // Stays true until stopLoading, which keeps later idle events from sending
                    // duplicate requests.
                    loadingMore = true
                }
            }
        })
    }

    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.optional_news_refresh).apply {
            setRefreshHeader(RefreshLottieHeader(requireActivity(), BaseFundFlowFragment.tag))
            // The layout's own load-more is disabled; paging comes only from the scroll listener
            // above.
            setEnableLoadMore(false)
            setOnRefreshListener {
                presenter.refreshPlateRank(currentColumn, plateType, false)
            }
        }
    }

    private fun resetLoadingMore() {
        loadingMore = false

    }
    /**
     * Bounds must be set before setCompoundDrawables, which draws with the bounds as given, so the
     * icon appears at its intrinsic minimum size.
     */
    private fun updateSortIcon(textView: TextView, rankType: RankType) {
        val sortDrawable: Drawable = when (rankType) {
            RankType.DEFAULT -> resources.getDrawable(R.mipmap.ic_sort_default)
            RankType.DES -> resources.getDrawable(R.mipmap.ic_sort_descending)
            RankType.ASC -> resources.getDrawable(R.mipmap.ic_sort_ascending)
        }
        sortDrawable.setBounds(
            0, 0, sortDrawable.minimumWidth,
            sortDrawable.minimumHeight
        )
        textView.setCompoundDrawables(null, null, sortDrawable, null)
    }
    /**
     * Advances the clicked column's direction and resets every other column. It then redraws all
     * icons, makes the clicked toggle current and reloads from the presenter.
     */
    private fun onColumnSelected(viewId: Int) {
        // The non-null assertion holds because onClick only forwards the five ids stored in
        // columnMap.
        columnMap[viewId]!!.cycleRankType()
        columnMap.forEach { (key, toggle) ->
            if (key != viewId) {
                toggle.resetRankType()
            }
            updateSortIcon(toggle.textView, toggle.rankType)
        }

        currentColumn = columnMap[viewId]
        presenter.refreshPlateRank(currentColumn, plateType, false)
    }

    override fun onItemClick(position: Int) {
        adapter?.getItems()?.let {
            // Guards against positions past the current item list; null rows are skipped by the
            // safe call below.
            if (position >= it.size) return
            it[position]?.run {
                StockListConverter.openRankOrDetail(
                    market,
                    this@BaseFundFlowFragment.context,
                    SecurityName,
                    QuoteRankPage.BK_PLATE_COMPONENT,
                    SecurityCode,
                    bkSource,
                    null,
                    plateTypeLabel
                )
            }
        }
    }

    override fun showError() {
        requireView().findViewById<ProgressContent>(R.id.optional_news_progress).showError()
    }

    override fun showRetry() {
        requireView().findViewById<ProgressContent>(R.id.optional_news_progress).showEmpty()
    }

    override fun showEmpty() {
        requireView().findViewById<ProgressContent>(R.id.optional_news_progress).showEmpty()
    }

    override fun showContent() {
        requireView().findViewById<ProgressContent>(R.id.optional_news_progress).showContent()
    }

    override fun createPresenter(): FundFlowRankPresenter = FundFlowRankPresenter(ModelHelper(), this)

    override fun hideEmpty() {
        getLoadMoreLayout() ?: return
        getLoadMoreLayout()?.visibility = View.VISIBLE
    }

    override fun showLoadingView() {
        getNoMoreLayout() ?: return
        getNoMoreLayout()?.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        getNoMoreLayout() ?: return
        getNoMoreLayout()!!.visibility = View.INVISIBLE
    }

    /**
     * Appends a page to the existing rows, unlike showHistoryFundFlow, which replaces them.
     */
    override fun showTodayFundFlow(news: List<BKFinance>) {
        if (!noMore) {
            adapter?.addItems(news)
        }
    }


    override fun onClick(v: View?) {
        // Only the five sortable headers react; other views, or a null view, do nothing.
        when (v?.id) {
            com.soltetec.uranus.R.id.stock_main_inflow_tv,
            com.soltetec.uranus.R.id.stock_main_outflow_tv,
            com.soltetec.uranus.R.id.stock_main_net_inflow_tv,
            com.soltetec.uranus.R.id.stock_large_single_net_tv,
            com.soltetec.uranus.R.id.stock_up_down_percentage_tv -> onColumnSelected(v!!.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before inflating, because style picks the layout and initColumns later reads
        // style and plateType.
        readArguments()
        return inflater.inflate(if (style == 0) R.layout.fragment_fund_base else R.layout.fragment_fund_base_2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared scroll-offset holder when this fragment is destroyed.
        ScrollOffsetHolder.getInstance().clearInstance()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first load passes true, whereas later reloads pass false.
        presenter.refreshPlateRank(currentColumn, plateType, true)
    }

    @Subscribe
    fun onFundFlowRefreshEvent(fundFlowRefreshEvent: RefreshEvent) {
        // Refresh events that arrive while the page is hidden are dropped, not queued.
        if (userVisible) {
            presenter?.refreshPlateRank(currentColumn, plateType, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so events are received only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Re-aligns the rows' horizontal scroll position when the page becomes visible again.
        adapter?.syncScrollToManager()
        userVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initColumns runs first so currentColumn is set before the list, refresh and retry
        // handlers can issue requests.
        initColumns()
        initRecyclerView()
        initRefresh()
        initProgressListener()
    }

    override fun refreshList() {
        adapter?.refresh()
    }

    override fun setRefreshEnabled(showLoadProgress: Boolean) {
        // The overlay appears only when the flag is true; the loading event below is posted either
        // way.
        if (showLoadProgress) {
            requireView().findViewById<ProgressContent>(R.id.optional_news_progress).showLoadingOverlay()
        }
        EventBus.getDefault().post(FundFlowShowLoadingEvent(true))
    }

    /**
     * Ends the pull-refresh animation, posts the loading-finished event, re-enables scroll paging
     * and then hides the load-more footer if it exists.
     */
    override fun stopLoading() {
        requireView().findViewById<SmartRefreshLayout>(R.id.optional_news_refresh).finishRefresh()
        EventBus.getDefault().post(FundFlowShowLoadingEvent(false))
        resetLoadingMore()

        getLoadMoreLayout() ?: return
        getLoadMoreLayout()?.visibility = View.INVISIBLE

    }

    override fun showHistoryFundFlow(news: List<BKFinance>) {
        // Runs only while the recycler view exists. It replaces all rows and jumps back to the
        // top, so a new sort or refresh starts from the first row.
        this@BaseFundFlowFragment.view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.run {
            this@BaseFundFlowFragment.adapter?.setItems(news)
            this@BaseFundFlowFragment.view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.scrollToPosition(0)
        }
    }
}
