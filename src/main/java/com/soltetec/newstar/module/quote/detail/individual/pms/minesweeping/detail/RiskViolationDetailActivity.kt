/*
 * Shows a stock's violation records as a pull-to-refresh, paged list filtered by toggleable
 * punishment-type tabs. initParams reads the symbol and name from the intent, and loadData hands
 * the symbol to RiskViolationViewModel, which emits the list, a load state and the tab counts. The
 * tab grid is rebuilt from each count list, and each tab's enabled flag seeds selectedTypes.
 * Toggling a tab edits that set and refreshes. Every refresh and load-more sends buildTypesParam,
 * and vm.isRefresh decides whether an incoming list replaces the rows or is appended.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ActivityRiskViolationDetailBinding
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.quote.detail.individual.pms.KeyedFlag
import com.soltetec.newstar.module.quote.detail.individual.pms.PunishmentType
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskViolationViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.ViolationListAdapter
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.stockpms.ViolationItem

@Route(path = "/stock/pms/risk/violation/detail")
class RiskViolationDetailActivity : BaseMVVMActivity<RiskViolationViewModel, ActivityRiskViolationDetailBinding>() {

    /**
     * Read once from the intent; while it is null, pull-to-refresh and load-more do nothing.
     */
    private var symbol: String? = null
    private var symbolName: String? = null
    /**
     * A linked set keeps insertion order and drops duplicates, so the types parameter lists each
     * type once in the order it was first added.
     */
    private val selectedTypes: MutableSet<Int> = linkedSetOf()
    private val adapter by lazy { ViolationListAdapter() }

    override fun initParams() {
        symbol = intent?.getStringExtra("key_symbol")
        symbolName = intent?.getStringExtra("key_symbol_name")
    }

    override fun initView() {
        setStatusBarColor(colorOf(R.color.white))
        getViewBinding().smartRefresh.setRefreshHeader(RefreshLottieHeader(this))
        // Paging is left to the adapter's load-more footer rather than the refresh layout.
        getViewBinding().smartRefresh.setEnableLoadMore(false)
        getViewBinding().smartRefresh.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                getViewModel()?.let { vm ->
                    symbol?.let { ts -> vm.refresh(ts, buildTypesParam()) }
                    // The header is closed as soon as the request is issued; the rows update later
                    // through listLiveData.
                    refreshLayout.finishRefresh()
                }
            }
        })
        getViewBinding().titleBar.setTitle("$symbolName - 违法违规")
        getViewBinding().titleBar.setLeftIconAction { finish() }
        adapter.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener({
                // Uses the same types parameter as refresh, so every page stays under the current
                // filter.
                getViewModel()?.let { vm -> symbol?.let { ts -> vm.loadMore(ts, buildTypesParam()) } }
            }, getViewBinding().rvViolation)
            setLoadMoreView(LoadMoreFooterView())
        }
        getViewBinding().rvViolation.adapter = adapter
    }

    override fun observeViewModel() {
        getViewModel()?.let { vm ->
            if (vm.getLifecycleOwner() != null) {
                vm.listLiveData.observe(vm.getLifecycleOwner()!!, Observer<List<ViolationItem>> { list ->
                    if (vm.isRefresh) {
                        adapter.setNewData(list)
                    } else {
                        // Appended pages also complete the footer, so the next scroll to the end
                        // can request another page.
                        adapter.addData(list)
                        adapter.loadMoreComplete()
                    }
                })
                vm.stateLiveData.observe(vm.getLifecycleOwner()!!, Observer<ListState> { state ->
                    when (state ?: ListState.REFRESH_ERROR) {
                        ListState.NORMAL -> getViewBinding().pcViolation.showContent()
                        ListState.LOADING -> getViewBinding().pcViolation.showProgress()
                        ListState.EMPTY -> getViewBinding().pcViolation.showEmpty()
                        ListState.REFRESH_ERROR -> getViewBinding().pcViolation.showError()
                        // End of data keeps the rows visible and ends the footer so no further
                        // pages are requested.
                        ListState.NOMORE -> {
                            getViewBinding().pcViolation.showContent()
                            adapter.loadMoreEnd()
                        }
                        ListState.LOADMORE_ERROR -> {
                            // A page failure keeps the rows already loaded and only completes the
                            // footer.
                            getViewBinding().pcViolation.showContent()
                            adapter.loadMoreComplete()
                        }
                        else -> getViewBinding().pcViolation.showError()
                    }
                })
                // A null count list is ignored, leaving the current tabs in place.
                vm.countListLiveData.observe(vm.getLifecycleOwner()!!, Observer<List<KeyedFlag>?> { list ->
                    list?.let { renderTabs(list) }
                })
            }
        }
    }

    override fun loadData() {
        // The symbol handed over here is read back from the ViewModel in updateSelectedType.
        getViewModel()?.setSymbol(symbol)
    }

    private fun updateSelectedType(isSelected: Boolean, type: Int) {
        if (isSelected) {
            if (!selectedTypes.contains(type)) {
                selectedTypes.add(type)
            }
        } else {
            if (selectedTypes.contains(type)) {
                selectedTypes.remove(type)
            }
        }
        // Every toggle restarts from the first page with the new filter, using the ViewModel's
        // symbol rather than this activity's field.
        getViewModel()?.symbol?.let { ts -> getViewModel()?.refresh(ts, buildTypesParam()) }
    }

    @SuppressLint("SetTextI18n")
    private fun renderTabs(tabs: List<KeyedFlag>) {
        // Rebuilds the grid on each emission; each tab's enabled flag overrides any earlier toggle
        // of that type, while types missing from the new list stay in the set.
        getViewBinding().glSelector.removeAllViews()
        for (tab in tabs) {
            getViewBinding().glSelector.addView(View.inflate(this, R.layout.item_risk_violation_tab, null).apply {
                val params = GridLayout.LayoutParams().apply {
                    val margin = dp(5)
                    setMargins(margin, margin, margin, margin)
                    height = dp(33)
                    // An UNDEFINED start with weight 1f lets the tabs in a row share the column
                    // width equally.
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                }
                layoutParams = params
                val tvTab = findViewById<TextView>(R.id.tv_tab)
                tvTab.text = "${tab.key} ${tab.value}"
                tvTab.isSelected = tab.enabled
                if (tab.enabled) selectedTypes.add(tab.limit) else selectedTypes.remove(tab.limit)
                tvTab.setOnClickListener {
                    // The view's selected state drives the toggle, and the set follows it.
                    it.isSelected = !it.isSelected
                    updateSelectedType(it.isSelected, tab.limit)
                }
            })
        }
    }

    // Empty when nothing is selected, "0" when every type is selected, otherwise a comma-separated list
    private fun buildTypesParam(): String {
        if (selectedTypes.isEmpty()) {
            return ""
        }
        // Only the count is compared, so any selection at least as large as
        // PunishmentType.values() is sent as "0".
        if (selectedTypes.size >= PunishmentType.values().size) {
            return "0"
        }
        var types = ""
        // Example: selecting type 3 and then type 1 builds "3,1,"; map is used only for its side
        // effect.
        selectedTypes.map { type ->
            types = "${types}$type,"
        }
        // The set is not empty here, so there is always a trailing comma to cut, turning "3,1,"
        // into "3,1".
        return types.substring(0, types.length - 1)
    }
}
