/*
 * Shows the paged result list of a multi-dimensional stock filter and lets the user add a listed
 * stock to the watchlist, open its quote page, or save the current filter as a named strategy. The
 * host sets filterMap, nameList, saveStrategy and isRefresh before the view is created;
 * onViewCreated then calls loadFilterData, which hands the filter to FilterStockPresenter. The
 * presenter answers through the FilterView callbacks below. After each full result and each idle
 * scroll, requestVisibleRange sends a slice of adapter data back to the presenter, whose quote
 * updates come in through updateStockItem.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.model.LocationType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentFilterStockBinding
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.strategy.dialog.CalculationFilterDialog
import com.soltetec.newstar.module.strategy.dialog.StrategyNameDialog
import com.soltetec.newstar.module.strategy.util.prepareStockItems
import com.soltetec.newstar.module.multidimensional.bean.SaveStrategy
import com.soltetec.newstar.module.multidimensional.my.MyStrategyActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.PopupHelper
import com.soltetec.newstar.base.utils.CustomToast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem
import java.util.LinkedHashMap

class FilterStockFragment : BaseMVPViewBindingFragment<FilterStockPresenter, FragmentFilterStockBinding>(), FilterView,
    BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener {

    /**
     * Total from the last full result; onFilterButtonClick compares it with 50 to decide whether a
     * confirmation dialog comes first.
     */
    private var filterCount: Int = 0

    /**
     * 编辑策略弹框
     */
    private var filterDialog: StrategyNameDialog? = null

    /**
     * This and the next four fields are read by the first load in onViewCreated and reused by
     * every load-more; loadFilterData overwrites the first three with its arguments.
     */
    var saveStrategy: SaveStrategy = SaveStrategy()
    var filterMap: Map<String, Any> = LinkedHashMap()
    var nameList: List<String> = listOf()
    var isRefresh: Boolean = false
    /**
     * Invoked whenever a result, a page, an append or a no-match response arrives.
     */
    var refreshCallback: (() -> Unit)? = null

    /**
     * 筛选结果adapter
     */
    private val filterAdapter: FilterStockAdapter by lazy {
        FilterStockAdapter()
    }

    /**
     * 选股计算帮助类
     */
    private val selectHelper: CalculationFilterDialog by lazy { CalculationFilterDialog(requireContext()) }

    override fun createPresenter(): FilterStockPresenter {
        val api = HttpApiFactory.getMultidimensionalApi()
        // selectHelper is lazily built with requireContext, so this must run while the fragment is
        // attached.
        return FilterStockPresenter(FilterDataSourceImpl(api), this, selectHelper)
    }

    override fun createViewBinding(): FragmentFilterStockBinding {
        return FragmentFilterStockBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadFilterData(isRefresh, nameList, filterMap, saveStrategy)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Paging reuses the last stored filter with isRefresh false, so the presenter's answer
        // appends rows instead of replacing them.
        loadFilterData(false, nameList, filterMap, saveStrategy)
    }

    override fun onDestroyView() {
        // Cancels the custom toast shown by hideProgress or addStockToOptional so it does not
        // outlive the view.
        CustomToast.cancel()
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter ?: return
        // The cast assumes every adapter row is a FilterStockItem.
        val item = adapter.data[position] as FilterStockItem
        when (view?.id) {
            R.id.llAdd, R.id.img_add_optional -> {
                addStockToOptional(item.stock)
            }
            R.id.history_item -> {
                activity?.startActivity(QuotationDetailActivity.createLocatedIntent(context, item.stock, "dwxg_pickstock", LocationType.MULTI_STOCK_SELECT))
            }
        }
    }

    /****************************************** API *********************************************/
    fun loadFilterData(isRefresh: Boolean, nameList: List<String>, map: Map<String, Any>, saveBean: SaveStrategy) {
        // Without a context nothing is stored or requested, so the previous filter remains for the
        // next load-more.
        context ?: return
        this.filterMap = map
        this.nameList = nameList
        this.saveStrategy = saveBean
        // toMutableMap hands the presenter a new map, so its changes do not touch filterMap.
        presenter?.loadFilterStocks(isRefresh, map.toMutableMap(), requireContext())
        mViewBinding.includeTip?.setGone()
        // Only a refresh rebuilds the dimension-name chips and the title, e.g. three names give
        // "已选维度：3个".
        if (isRefresh){
            (mViewBinding.rvFilterName.adapter as FilterNameAdapter).setNewData(nameList)
            mViewBinding.tvFilterTitle.text = "已选维度：${nameList.count()}个"
        }
    }

    /**
     * 显示筛选结果
     * @param sum 数量
     * @param dataList 数据
     */
    private fun showFilterResult(sum: Int, dataList: List<FilterStockItem>) {
        mViewBinding.conFilter.setVisible()

        with(mViewBinding.rvFilterStock) {
            // The scroll listener is added only when filterAdapter is first attached, so repeated
            // results do not stack listeners.
            val firstBind = adapter != filterAdapter
            adapter = filterAdapter
            if (firstBind) addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Visible rows are recomputed only once scrolling stops, not on every frame.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return
                    }
                    val itemVisibleHeight = Rect()
                    adapter?.itemCount?.takeIf { it > 0 } ?: return
                    // 收集完全可见的item位置
                    val visibleList = ArrayList<Int>()
                    val size = adapter?.itemCount ?: 0
                    for (i in 0 until size) {
                        // Positions without a bound holder are off screen and skipped.
                        val holder: RecyclerView.ViewHolder = findViewHolderForAdapterPosition(i) ?: continue
                        val view = holder.itemView
                        if (view.getLocalVisibleRect(itemVisibleHeight)) {
                            // Only rows whose visible rectangle is as wide as the view are kept.
                            if (view.getLocalVisibleRect(itemVisibleHeight) && itemVisibleHeight.width() >= view.width) {
                                visibleList.add(i)
                            }
                        }
                    }
                    // Positions were added in ascending order, so requestVisibleRange can use the
                    // first and last entry as its range.
                    requestVisibleRange(visibleList)
                }
            })
        }

        filterCount = sum
        mViewBinding.vStickHead.tvFilterNum.text = sum.toString()
        (sum > 50).let {
            mViewBinding.vStickHead.tvTip.setVisibleIf(it)
            (activity as? FilterStockActivity)?.updateTip(it, sum)
        }

        setActivityFilterVisible(true)

        filterAdapter.setNewData(dataList.prepareStockItems())

        // Null makes requestVisibleRange request the opening rows of the new data.
        requestVisibleRange(null)
    }

    /**
     * 显示筛选结果
     * @param dataList 数据
     * @param isRefresh 是否刷新
     */
    override fun showFilterResult(dataList: List<FilterStockItem>, isRefresh: Boolean) {
        refreshCallback?.invoke()
        finishRefreshLoad(true)
        if (isRefresh) {
            // On refresh the count shown is the size of this list, whereas showStockPage takes the
            // count from the presenter.
            showFilterResult(dataList.count(), dataList)
        } else {
            filterAdapter.addData(dataList.prepareStockItems())
        }
        // Re-shows the tip hidden at the start of loadFilterData.
        mViewBinding.includeTip?.setVisible()
    }

    override fun updateStockItem(index: Int, stock: Stock) {
        filterAdapter.updateStockAt(index, stock)
    }

    override fun updateOptional(code: String) {
        filterAdapter.notifyOptionalChangedByCode(code)
    }

    override fun showSaveError(message: String?) {
        message?.let { ToastUtils2.showToast(it) }
    }

    /**
     * Closes the name dialog, opens the strategy list and toasts msg, or the fallback text when
     * msg is null or empty.
     */
    override fun showQueryError(msg: String?) {
        filterDialog?.dismiss()
        MyStrategyActivity.start(requireActivity(), "dwxg_pickstock")
        val message = msg.takeIf { !it.isNullOrEmpty() } ?: "添加策略成功"
        ToastUtils2.showToast(message)
    }

    override fun showStockPage(number: Int, dataList: List<FilterStockItem>) {
        refreshCallback?.invoke()
        finishRefreshLoad(true)
        showFilterResult(number, dataList)
    }

    override fun showFilterItems(dataList: List<FilterStockItem>) {
        refreshCallback?.invoke()
        filterAdapter.addData(dataList.prepareStockItems())
        finishRefreshLoad(true)
    }

    override fun showLoading() {
        finishRefreshLoad(true)
    }

    override fun showTip(msg: String?) {
        val message = msg.takeIf { !it.isNullOrEmpty() } ?: "添加策略失败"
        ToastUtils2.showToast(message)
    }

    override fun hideProgress() {
        context ?: return
        refreshCallback?.invoke()
        // Passing false reports the load-more as failed to the refresh layout.
        finishRefreshLoad(false)
        CustomToast.show(context, requireContext().getString(R.string.no_conform_stock),
            requireContext().getDrawableCompat(R.drawable.custom_toast_bg))
        mViewBinding.conFilter.setGone()
        setActivityFilterVisible(false)
    }

    override fun showEmptyView() {
        mViewBinding.conFilter.setGone()
        setActivityFilterVisible(false)
    }

    private fun addStockToOptional(stock: Stock?) {
        context ?: return
        // Logged-out users are sent to login; the add is not retried afterwards.
        when (UserHelper.getInstance().isLogin()) {
            true -> {
                // A stock already in the watchlist is ignored without feedback.
                if (!OptionalStockManager.isOptionalCode(stock?.marketCode)) {
                    if (OptionalStockManager.canAddStock()) {
                        context ?: return
                        // The exchange is filled in before the stock is added and its key derived.
                        stock?.let { StockExchangeFiller.fillExchange(it) }
                        OptionalStockManager.addStockAndTrack(stock, "dwxg", StockConverter.getStockKey(stock))
                        CustomToast.show(requireContext(), "已添加",
                            requireContext().getDrawableCompat(R.drawable.custom_toast_bg))
                    } else {
                        ToastUtils2.showToast(requireContext().getString(R.string.add_stock_failed))
                    }
                }
            }
            false -> {
                // The cast assumes the fragment's context is its Activity.
                FreeLoginHelper.getInstance().startLoginFrom(requireContext() as Activity, "")
            }
        }
    }

    private fun showFilterDialog() {
        if (context == null) {
            return
        }
        // The dialog is created once and reused; its callback reads saveStrategy at call time, so
        // the strategy from the latest load gets the entered name.
        if (filterDialog == null) {
            filterDialog = StrategyNameDialog(requireContext()) { result ->
                saveStrategy.strategyName = result
                presenter?.saveStrategy(saveStrategy, requireContext())
            }
        }
        filterDialog?.let { dialog -> dialog.show() }
    }

    fun onFilterButtonClick() {
        // More than 50 results first show SumTipDialog; its listener then opens the name dialog.
        if (filterCount > 50) {
            SumTipDialog().showWithListener( childFragmentManager,"SumTipDialog") {
                showFilterDialog()
            }
        } else {
            showFilterDialog()
        }
    }

    /**
     * Exposes the sticky header view so the host can position it.
     */
    val stickHeadView: View?
        get() = mViewBinding.vStickHead.root

    /****************************************** Private *********************************************/
    private fun initViews() {
        filterAdapter.setOnItemChildClickListener(this@FilterStockFragment)

        with(mViewBinding.smartRefresh) {
            // Pull-to-refresh is disabled; only load-more is enabled.
            setEnableRefresh(false)
            setOnLoadMoreListener(this@FilterStockFragment)
            setRefreshFooter(BallRefreshFooter(requireContext()))
        }

        with(mViewBinding.rvFilterName) {
            adapter = FilterNameAdapter()
            // Adds the rounded popup decoration only when none is attached yet.
            if (itemDecorationCount == 0) {
                val decoration = activity?.let {
                    PopupHelper.createPopup(
                        it,
                        6.dp.toFloat(),
                        6.dp.toFloat(),
                        R.color.white,
                        false
                    )
                }
                decoration?.let { addItemDecoration(it) }
            }
        }
    }

    /**
     * The flag is passed to finishLoadMore as its success result.
     */
    private fun finishRefreshLoad(isRefresh: Boolean) {
        mViewBinding.smartRefresh.finishRefresh()
        mViewBinding.smartRefresh.finishLoadMore(isRefresh)
    }

    /**
     * Lets the host activity show or hide its search area to match whether results are shown.
     */
    private fun setActivityFilterVisible(isVisible: Boolean) {
        (activity as? FilterStockActivity)?.setSearchVisible(isVisible)
    }

    /**
     * 懒加载时根据可见区域位置范围请求数据
     * @param visibleItemPositions 当前可视区域所有item
     */
    private fun requestVisibleRange(visibleItemPositions: List<Int>?) {
        val data = filterAdapter.data
        val size = data.size
        if (size <= 0) {
            return
        }
        // With no visible positions the range starts at 0: for 30 rows it ends at maxVisibleItems,
        // 12, giving 13 rows; for 8 rows it ends at 7.
        var startPosition = 0
        var endPosition = 0
        if (visibleItemPositions.isNullOrEmpty()) {
            endPosition = if (size > 12) maxVisibleItems else size - 1
        } else {
            startPosition = visibleItemPositions[0]
            endPosition = visibleItemPositions[visibleItemPositions.size - 1]
        }
        Log.d("&&&", "startPosition=$startPosition&&endPosition=$endPosition")

        // subList excludes its end index, so endPosition + 1 is used below; out-of-range or
        // reversed ranges send nothing to the presenter.
        if (startPosition >= 0 && endPosition >= 0 && startPosition < size && endPosition < size && startPosition <= endPosition) {
            // endPosition 为最后一个可见位置，包含在内
            val temp = data.subList(startPosition, endPosition + 1)
            presenter?.updateDataList(startPosition, temp)
        }
    }

    /**
     * Last index requested before any scroll has been measured.
     */
    private val maxVisibleItems: Int
        get() = 12

}
