/*
 * Drives a scrolling screen with an intro block, a bubble chart, a two-tab hot ranking and a
 * paged, sortable list. Each part is fetched through PlateListPresenter, which hands results back
 * through the PlateVaneView callbacks. The index and period arguments are read in onViewCreated
 * before the views are bound. The intro is requested at once, while the other parts wait until the
 * fragment is first visible or the user pulls to refresh. Listeners and callbacks share some
 * mutable state: the list page, the sort field, the selected hot tab and a per-tab cache of hot
 * results.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getScreenLocation
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView
import com.soltetec.newstar.databinding.LayoutPlateFragmentBinding
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter.PlateListPresenter
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter.PlateVaneDataSourceImpl
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter.PlateVaneView
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import com.sina.ggt.httpprovider.data.plate.PlateWindAirItem
import org.jetbrains.anko.support.v4.withArguments

/**
 * 概念风向标主页板块
 */
class PlateMainFragment : BaseMVPViewBindingFragment<PlateListPresenter, LayoutPlateFragmentBinding>(), PlateVaneView {
    //板块类型
    private var index: Int = 0

    //周期
    private var period: String = "1"

    /**
     * Selected hot tab. 0 requests the "hot" ranking, and any other value requests "rate". It is
     * also the key used to look up cached results.
     */
    private var clickPosition: Int = 0
    /**
     * Next list page to request. It resets to 1 on refresh and moves forward in showListData only
     * when the returned list for the current index is non-empty, so an empty page is asked for
     * again on the next load-more.
     */
    private var page: Int = 1
    /**
     * Sent as strings with every hot request, together with pageSize. Nothing here changes either
     * value.
     */
    private var hotPage: Int = 1
    private var pageSize: Int = 5
    //排序字段
    private var sortField: String = "1"

    /**
     * Hot results keyed 0 (written by showHotData) and 1 (written by showHotDataPage). A stored
     * null counts as missing, so loadHotData requests that tab again.
     */
    private val hotModels = SparseArray<PlateHotModel>()

    override fun createViewBinding(): LayoutPlateFragmentBinding {
        val result = LayoutPlateFragmentBinding.inflate(layoutInflater)
        return result
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        reloadAll()
    }

    /**
     * The cache is cleared first so a recreated view never shows old models. Arguments must be
     * loaded before setupViews, which passes index and period on to the child views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clearHotCache()
        loadArguments()
        setupViews()
        setupListeners()
        requestIntro()
    }

    private fun clearHotCache() {
        hotModels.clear()
    }

    /**
     * Runs once the scroll view has a measured height. It sizes plateListView to that height, sets
     * the scroll view's zone, and then unregisters itself.
     */
    inner class GlobalLayoutListener(private val scrollView: FixedNestedScrollView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes with zero height are skipped, and the listener stays registered until
            // a real height arrives.
            if (scrollView.height > 0) {
                val view = mViewBinding?.plateListView
                if (view != null) {
                    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = scrollView.height
                    view.layoutParams = layoutParams
                }
                // The zone starts at the last value from getScreenLocation and spans 29dp. For
                // example, 400 px at density 3 gives 400 to 487.
                val target = scrollView.getScreenLocation().last()
                scrollView.setZoneRange(target.toFloat(), (target + 29.dp).toFloat())
                scrollView.setZoneOffset(0)
                //                    这里是布局结束，所以移除监听正合适
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    scrollView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        }

    }

    /**
     * 设置事件处理
     */
    private fun setupListeners() {
        mViewBinding.plateIntroView.setRetryAction { requestIntro() }

        mViewBinding.plateHotView.mRetryListener = {
            loadHotData(clickPosition)
        }

        // The tab is stored before loading, so retry and reloadAll later reuse the same tab.
        mViewBinding.plateHotView.mClickListener = {
            clickPosition = it
            loadHotData(clickPosition)
        }

        // A new sort always restarts from page 1, while load-more keeps the current page and
        // appends.
        mViewBinding.plateListView.mSortListener = { sort ->
            sortField = sort
            loadList(true)
        }

        mViewBinding.plateListView.mLoadMoreListener = { sort ->
            sortField = sort
            loadList(false)
        }

        // page == 1 means nothing has been appended yet, so the retry repeats a refresh. Otherwise
        // it retries the next page.
        mViewBinding.plateListView.mDoRetryListener = { sort ->
            sortField = sort
            loadList(page == 1)
        }

        mViewBinding?.plateScrollView?.let {
            val observerListener = GlobalLayoutListener(it)
            it.viewTreeObserver.addOnGlobalLayoutListener(observerListener)
        }
    }

    override fun createPresenter(): PlateListPresenter {
        val dataSource = PlateVaneDataSourceImpl(HttpApiFactory.getPlateVaneApi())
        return PlateListPresenter(dataSource, this)
    }

    /**
     * 获取参数
     */
    fun loadArguments() {
        // When no argument is given, period becomes "3", replacing the field's initial "1".
        index = arguments?.getInt("index", 0) ?: 0
        period = arguments?.getString("period", "3") ?: "3"
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        mViewBinding.plateHotView.bindPlateInfo(5, true, period, index, "home")
        mViewBinding.plateListView.setType(index)
        setupRefresh()
    }

    /**
     * 设置刷新
     */
    private fun setupRefresh() {
        mViewBinding.refreshLayout.apply {
            setRefreshHeader(RefreshLottieHeader(requireActivity(), "PlateMainFragment"))
            setEnableLoadMore(false)
            // Reloads the bubble, the current hot tab and list page 1, and also requests the
            // intro. The hot tab is served from the cache when an entry exists, so no new hot
            // request is made in that case.
            setOnRefreshListener {
                reloadAll()
                requestIntro()
            }
        }
    }

    override fun showLoading() {
        mViewBinding.plateBubbleView.setVisible()
        mViewBinding.plateBubbleView.showLoading()
    }

    override fun hideLoading() {
        mViewBinding.plateHotView.showError()
    }

    override fun showRefreshing() {
        mViewBinding.plateBubbleView.setGone()
    }

    override fun hideRefreshing() {
        mViewBinding.plateListView.updateContentState(showContentNoMore = true)
    }

    override fun showContent() {
        mViewBinding.plateIntroView.showErrorView()
    }

    override fun showErrorView() {
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.plateListView.setLoadMore(false)
    }

    override fun hideErrorView() {
        mViewBinding.plateListView.showError()
    }

    override fun showEmptyView() {
        mViewBinding.plateBubbleView.setVisible()
        mViewBinding.plateBubbleView.showEmpty { presenter.loadPlateBubble(period) }
    }

    /**
     * On a cache hit, the model is re-rendered through the same show methods the presenter calls,
     * which also store it again. On a miss, the presenter is asked for "hot" or "rate" data, with
     * clickPosition passed along.
     */
    private fun loadHotData(clickPosition: Int) {
        hotModels.get(clickPosition)?.let {
            //有缓存时直接显示，不重新请求接口
            if (clickPosition == 0) {
                showHotData(it)
            } else {
                showHotDataPage(it)
            }
        } ?: run {
            if (clickPosition == 0) {
                presenter?.loadPlateHotData("$hotPage", "$pageSize", period, "hot", clickPosition)
            } else {
                presenter?.loadPlateHotData("$hotPage", "$pageSize", period, "rate", clickPosition)
            }
        }
    }

    override fun showHotData(plateHot: PlateHotModel?) {
        hotModels.put(0, plateHot)
        mViewBinding.plateHotView.showHomeData(plateHot)
    }

    override fun showHotDataPage(plateHot: PlateHotModel?) {
        hotModels.put(1, plateHot)
        mViewBinding.plateHotView.showRateData(plateHot)
    }

    override fun showIntroData(plateIntro: PlateIntroModel?) {
        mViewBinding.plateIntroView.bindModel(plateIntro, index)
    }

    override fun showWindAirItems(listPlateWindAirItem: List<PlateWindAirItem>) {
        mViewBinding.plateBubbleView.run {
            setChartData(listPlateWindAirItem)
            setVisible()
        }
    }

    /**
     * The second bindData argument is true right after a refresh, when page is still 1. For
     * example, a refresh with index 0 that returns a non-empty tuyerePeriod binds as the first
     * page and sets page to 2, so the next load-more sends "2". An index outside 0..3 never
     * advances page.
     */
    override fun showListData(plateList: PlateListModel?) {
        mViewBinding.plateListView.bindData(plateList, page == 1)
        if (index == 0) {
            if (plateList?.tuyerePeriod?.isNotEmpty() == true) {
                page++
            }

        } else if (index == 1) {
            if (plateList?.risingPeriod?.isNotEmpty() == true) {
                page++
            }
        } else if (index == 2) {
            if (plateList?.lowTidePeriod?.isNotEmpty() == true) {
                page++
            }
        } else if (index == 3) {
            if (plateList?.inoculationPeriod?.isNotEmpty() == true) {
                page++
            }
        }
    }

    private fun requestIntro() {
        presenter?.loadPlateIntro()
    }

    /**
     * The list always requests 30 rows. Only the hot requests use pageSize.
     */
    private fun loadList(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            mViewBinding.plateListView.updateContentState(true)
            mViewBinding.plateListView.setLoadMore(true)
        }
        // The refresh flag is passed through to the presenter along with the current page and
        // sortField.
        presenter.loadPlateList("$page", "30", period, sortField, refresh)
    }

    /**
     * Used for the first visible load and for pull-to-refresh. The intro is left to its own
     * request.
     */
    private fun reloadAll() {
        presenter.loadPlateBubble(period)
        loadHotData(clickPosition)
        loadList(true)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        mViewBinding.plateListView.refresh()
    }

    /**
     * The hot view's layout listener is removed while the binding still exists, before super tears
     * the view down.
     */
    override fun onDestroyView() {
        mViewBinding.plateHotView.removeLayoutListener()
        super.onDestroyView()
    }

    companion object {
        /**
         * The argument keys must match the ones read in loadArguments.
         */
        fun newInstance(index: Int, period: String) = PlateMainFragment().withArguments(
            "index" to index, "period" to period
        )
    }
}
