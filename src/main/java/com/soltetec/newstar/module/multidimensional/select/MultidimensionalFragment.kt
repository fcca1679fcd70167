/*
 * Hosts the multidimensional stock-picking screen: a list of past smart strategies above a list of
 * selectable dimensions, with an execute button that opens stock filtering. The history list is
 * requested from SelectPresenter, which calls back through the SelectView methods
 * (showHistoryList, showEmptyState, showLoadFailure) to update the refresh layout, the progress
 * page and both adapters. Taps in either adapter go to onItemChildClick, and an add-to-strategy
 * tap remembers the item and checkbox view, so that showSaveSuccess or showSaveFailure can update
 * them later. EventBus events, registered from onViewCreated until onDestroyView, scroll the page
 * or change an item's followed state.
 */
package com.soltetec.newstar.module.multidimensional.select

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setPaddingTop
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.databinding.FragmentMultidimensionalBinding
import com.soltetec.newstar.module.multidimensional.bean.StrategyDimensions
import com.soltetec.newstar.module.multidimensional.my.MyStrategyActivity
import com.soltetec.newstar.module.multidimensional.select.filter.FilterStockActivity
import com.soltetec.newstar.module.multidimensional.strategydetail.StrategyDetailActivity
import com.soltetec.newstar.module.strategy.model.Level
import com.soltetec.newstar.module.strategy.model.StrategyInfo
import com.soltetec.newstar.module.strategy.util.bindState
import com.soltetec.newstar.module.strategy.util.setCheckedState
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.PopupHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem
import com.sina.ggt.sensorsdata.track
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor

/**
 * 多维选股界面
 */
class MultidimensionalFragment : BaseMVPViewBindingFragment<SelectPresenter, FragmentMultidimensionalBinding>(), SelectView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    companion object {

        /**
         * Computed once, when the companion is first used: the screen width minus 45dp. It is
         * handed to HistoryNiceAdapter as the width of its content.
         */
        val contentWidth: Int = ScreenUtils2.getScreenWidth() - 45.dp

        /**
         * The data is kept only in the field, not in the arguments Bundle, so a fragment that the
         * system recreates starts with intentData set to null.
         */
        fun newInstance(data: MultiDimenIntentData?): MultidimensionalFragment {
            val multidimensionalFragment = MultidimensionalFragment()
            multidimensionalFragment.intentData = data
            return multidimensionalFragment
        }
    }

    /** 历史智能选股适配器 */
    private val historyNiceAdapter: HistoryNiceAdapter by lazy { HistoryNiceAdapter(this, contentWidth) }

    /** 智能选股适配器 */
    private val selectAdapter: SelectAdapter by lazy { SelectAdapter(childFragmentManager, intentData) }

    /** 记录当前点击Item所在的智能选股对象 */
    private var selectedHistoryItem: HistoryNicePloyItem? = null

    /** 记录当前点击的加自选按钮 */
    private var clickedCheckView: AppCompatCheckedTextView? = null

    /** 页面入参数据 */
    private var intentData: MultiDimenIntentData? = null

    /** 拉取历史智能选股 */
    private fun fetchData(isShowLoading: Boolean = true) {
        // Pull-to-refresh passes false, because the refresh header already shows progress; the
        // first load and the error-page retry use the overlay.
        if (isShowLoading) {
            mViewBinding.progressContent.showLoadingOverlay()
        }
        // The result comes back asynchronously through showHistoryList, showEmptyState or
        // showLoadFailure, and each of these also ends the pull-to-refresh.
        presenter.loadHistoryPloy()
    }

    override fun createPresenter(): SelectPresenter {
        // The presenter is given a repository over the multidimensional API and this fragment as
        // its SelectView.
        return SelectPresenter(SelectRepository(HttpApiFactory.getMultidimensionalApi()), this)
    }

    override fun createViewBinding(): FragmentMultidimensionalBinding {
        return FragmentMultidimensionalBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes this fragment to EventBus for onStrategyActionEvent and
        // onStrategyChangeEvent; onDestroyView unregisters it.
        register()
        initListeners()
        fetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregister()
    }

    /**
     * 设置监听
     */
    private fun initListeners() = with(mViewBinding) {
        //返回
        includeTitle.imgBack.setOnClickListener(this@MultidimensionalFragment)
        includeTitle.tvMyStrategy.setOnClickListener(this@MultidimensionalFragment)
        tvExecute.setOnClickListener(this@MultidimensionalFragment)
        //历史智选
        hisRv.adapter = historyNiceAdapter
        // Child clicks from both adapters go to onItemChildClick, which tells them apart by the id
        // of the clicked view.
        historyNiceAdapter.setOnItemChildClickListener(this@MultidimensionalFragment)
        //智能选股列表
        selectAdapter.setOnItemChildClickListener(this@MultidimensionalFragment)
        //下拉刷新
        srlSelect.setRefreshHeader(RefreshLottieHeader(requireContext(), "MultidimensionalFragment"))
        // Refresh only; load-more is off, because the history list arrives in one request.
        srlSelect.setEnableRefresh(true).setEnableLoadMore(false).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                fetchData(false)
                historyNiceAdapter.releaseDelegates()
            }
        })
        //缺省页
        progressContent.progressView?.backgroundColor = Color.WHITE
        // On the error page a tap reloads with the loading overlay; a tap on the empty page does
        // nothing.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                fetchData()
            }

            override fun onEmptyClick() {
                //do nothing
            }
        })
        //智能选股列表
        setupSelectList()
        //根布局
        if (StatusBarHelper.isLollipopOrAbove()) {
            // The activity makes the status bar transparent, so the title bar is padded down by
            // the status bar height to stay clear of it.
            includeTitle.root.setPaddingTop(StatusBarHelper.getStatusBarHeight(context))
        }
    }

    /** 初始化智能选股列表 */
    private fun setupSelectList() = with(mViewBinding) {
        rvSelect.adapter = selectAdapter
        //添加分割线
        if (rvSelect.itemDecorationCount == 0) {
            rvSelect.addItemDecoration(
                PopupHelper.createPopup(
                    rvSelect.context as Activity,
                    8.dp.toFloat(), 12.dp.toFloat(), R.color.white, false
                )
            )
        }
        //监听智选选择状态
        selectAdapter.selectListener = {
            tvExecute.setCheckedState(it)
        }
    }

    /** 重置智能选股指标 */
    private fun resetSelection() {
        selectAdapter.clearSelection()
    }

    override fun showHistoryList(historyNicePlois: List<HistoryNicePloyItem>) {
        mViewBinding.hisRv.setVisible()
        mViewBinding.srlSelect.finishRefresh()
        mViewBinding.progressContent.showContent()
        historyNiceAdapter.setNewData(historyNicePlois)
        // The dimension list is filled with the default dimensions only after a successful history
        // load; the empty and failure paths leave it as it was.
        selectAdapter.setNewData(StrategyDimensions.defaultDimensions())
    }

    /**
     * The page still shows content, with the history list hidden, so the dimension area stays
     * usable.
     */
    override fun showEmptyState() {
        mViewBinding.progressContent.showContent()
        mViewBinding.srlSelect.finishRefresh()
        mViewBinding.hisRv.setGone()
    }

    override fun showLoadFailure() {
        mViewBinding.srlSelect.finishRefresh()
        mViewBinding.progressContent.showError()
        mViewBinding.hisRv.setGone()
    }

    override fun showSaveSuccess(info: String?) {
        // selectedHistoryItem and clickedCheckView were set in onItemChildClick just before the
        // request, so this marks the item that was tapped; state 2 shows it as added.
        selectedHistoryItem?.let {
            //保存成功后，再将“智能选股”更新为“已关注”
            historyNiceAdapter.markSelected(it)
        }
        clickedCheckView?.bindState(2)
        ToastUtils2.showToast(if (info.isNullOrEmpty()) "添加策略成功" else info)
    }

    override fun showSaveFailure(error: String?) {
        //保存失败将“已关注”恢复为“智能选股”
        clickedCheckView?.bindState(1)
        ToastUtils2.showToast(if (error.isNullOrEmpty()) "添加策略失败" else error)
    }

    override fun showErrorMessage(msg: String?) {
        if (msg != null) {
            ToastUtils2.showToast(msg)
        }
    }

    override fun onClick(v: View?) {
        // A null view returns with no action.
        when (v?.id ?: return) {
            com.soltetec.uranus.R.id.img_back -> requireActivity().finish()
            R.id.tv_my_strategy -> MyStrategyActivity.start(requireActivity(), "dwxg_main")
            // The names, query parameters and save strategy are all built from the current
            // selection before resetSelection clears it; swapping that order would send an empty
            // selection.
            R.id.tv_execute -> {
                //跳转筛选股票页
                FilterStockActivity.start(
                        this.activity, selectAdapter.getSelectedNames(),
                        selectAdapter.buildQueryParams(), selectAdapter.buildSaveStrategy(), "dwxg_main", intentData)
                //神策埋点，多维选股-筛选股票按钮点击
                track("click_dwxg_pickstock", "source" to "dwxg_main")
                resetSelection()
            }
            R.id.tv_reset -> resetSelection()
            else -> {}
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Returns early when the adapter is null, because the item lookup below needs its data.
        adapter ?: return
        when (view?.id ?: return) {
            com.soltetec.uranus.R.id.tv_add_my_strategy -> {
                //多维选股-历史智选加自选按钮(可能存在同时点击的场景，加此判断)
                if (DoubleUtils.isFastDoubleClick()) {
                    return
                }
                // The item is null when the row at this position is not a HistoryNicePloyItem; the
                // request then goes out with an empty did.
                val tappedItem = adapter.data[position] as? HistoryNicePloyItem
                // For strategyType 9, nothing is requested unless checkAndShowUpdate returns true.
                // selectedHistoryItem is updated only after this check passes.
                if (tappedItem?.strategyType == 9 && !checkAndShowUpdate(childFragmentManager, intentData)) {
                    return
                }
                selectedHistoryItem = tappedItem
                // The checkbox is stored so that the save callbacks can set its state after the
                // request finishes.
                clickedCheckView = view as AppCompatCheckedTextView
                //请求加自选
                presenter.requestAddStrategy(selectedHistoryItem?.did ?: "", requireContext())
                //神策埋点，多维选股-加关注点击
                track("concern_dwxg", "source" to "dwxg_main")
            }
            R.id.shadow_nice_history -> {
                //多维选股-历史智选
                if (DoubleUtils.isFastDoubleClick()) {
                    return
                }
                val item = adapter.data[position] as? HistoryNicePloyItem
                if (item?.strategyType == 9 && !checkAndShowUpdate(childFragmentManager, intentData)) {
                    return
                }
                // Opens the detail page with mode 2, falling back to empty strings when the item
                // or its fields are null.
                StrategyDetailActivity.start(requireContext(), item?.did ?: "", 2, item?.strategyName ?: "", "dwxg_main")
            }
            else -> {}
        }
    }

    /**
     * 收到此消息，滚动到筛选区域
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyActionEvent(status: Level) {
        // Only a count of 1 scrolls, moving the page so that the filter area is at the top; other
        // counts are ignored.
        if (status.count == 1) {
            mViewBinding.fixedScroll.scrollTo(0, mViewBinding.llFilterContent.top)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyChangeEvent(strategyInfo: StrategyInfo) {
        // Type 1 marks the strategy with this did as followed in the history list, type 2 clears
        // that mark, and any other type is ignored.
        when (strategyInfo.type) {
            1 -> {
                historyNiceAdapter.updateSelectState(strategyInfo.did, true)
            }
            2 -> {
                historyNiceAdapter.updateSelectState(strategyInfo.did, false)
            }
            else -> {}
        }
    }
}
