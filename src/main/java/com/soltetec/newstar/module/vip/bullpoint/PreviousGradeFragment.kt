/*
 * Shows a list of previous-grade stock entries in a pull-to-refresh list, with loading, empty,
 * error and content states. onViewCreated builds the views, starts a load with the loading state
 * and registers on the default EventBus. The presenter answers through showPreviousList, showEmpty
 * or showError, and each entry's optional flag is set before the adapter receives the list. A pull
 * posts a ShowFlagEvent that comes back through onRefreshEvent, which resets the sort and reloads.
 * The sortType field is shared by the sort header, toggleSort and setSortIcon, and an adapter
 * observer decides where the risk note appears.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.luck.picture.lib.tools.ScreenUtils
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getStringRes
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.vip.PreviousBean
import kotlinx.android.synthetic.main.fragment_previous_grade.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class PreviousGradeFragment :
    NBLazyFragment<BullPointPresenter2>(),
    BaseQuickAdapter.RequestLoadMoreListener,
    BullPointView2,
    BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var previousAdapter: PreviousGradeAdapter
    private var footerView: View? = null

    /**
     * Current sort direction. It starts at DES to match the icon set in initViews, and only
     * setSortIcon changes it.
     */
    private var sortType = SortType2.DES

    private lateinit var sortConfigs: Array<RankSortConfig>
    override fun createPresenter(): BullPointPresenter2 = BullPointPresenter2(this)

    override fun showEmpty() {
        progress_content.showEmpty()
    }

    override fun showError() {
        progress_content.showError()
    }

    override fun onLoadMoreRequested() {
    }

    /**
     * Refreshes pass false so the current rows stay on screen while the request runs; the result
     * arrives later through showPreviousList, showEmpty or showError.
     */
    private fun fetchData(showLoading: Boolean) {
        if (showLoading) {
            progress_content.showLoading()
        }
        presenter.loadPreviousGrade()
    }

    override fun showPreviousList(beanList: List<PreviousBean>) {
        progress_content.showContent()
        // setNewData replaces the whole list, so a user-chosen sort order is not kept after a
        // reload.
        previousAdapter.setNewData(markOptional(beanList))
    }

    /**
     * Each bean is changed in place by apply, and the same objects are collected into a new list.
     * The key is the lower-cased market plus the symbol, so market "SH" with symbol "600000" is
     * looked up as "sh600000".
     */
    private fun markOptional(result: List<PreviousBean>): List<PreviousBean> {
        return result.mapTo(ArrayList(result.size)) {
            it.apply {
                isOptional = OptionalStockManager.isOptionalCode(
                    market?.lowercase(Locale.ROOT) + symbol
                )
            }
        }
    }

    private fun observeAdapterChanges() {
        previousAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The observer can fire after the activity has finished, so the view work is
                // skipped then.
                if (ActivityStateUtil.isActivityGone(activity)) return
                val screenHeight = ScreenUtils.getScreenHeight(context)
                // Posting waits for the next layout pass, so computeVerticalScrollRange includes
                // the rows just set.
                recycler_view.post {
                    // Show the risk note below the list when there is room, otherwise append it as a footer
                    val remaining = screenHeight - recycler_view.computeVerticalScrollRange() - 100.dp
                    // Example at density 3: screen 2000, list range 1500, minus 300 gives 200,
                    // which is less than 312, so the note is hidden and the footer is used
                    // instead.
                    val shouldShow = remaining >= 104.dp
                    tv_risk_des.setVisibleOrGone(shouldShow)
                    if (shouldShow) {
                        // The count checks keep the footer from being added twice or removed when
                        // it is absent.
                        if (previousAdapter.footerLayoutCount > 0) {
                            previousAdapter.removeAllFooterView()
                        }
                    } else {
                        if (previousAdapter.footerLayoutCount == 0) {
                            previousAdapter.addFooterView(footerView)
                        }
                    }
                }
            }
        })
    }

    private fun initViews() {
        progress_content.showLoading()
        progress_content.setEmptyText(context?.getStringRes(R.string.no_stock_reminder))
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                fetchData(true)
            }

            override fun onEmptyClick() {
            }
        })
        refresh_layout.setRefreshHeader(RefreshLottieHeader(requireContext(), "PreviousGradeFragment"))
        refresh_layout.setEnableLoadMore(false)
        // The refresh listener only posts an event, so the actual reload runs in onRefreshEvent.
        refresh_layout.setOnRefreshListener(RefreshEventPoster)
        previousAdapter = PreviousGradeAdapter().apply {
            bindScrollView(scroll_view)
            onItemChildClickListener = this@PreviousGradeFragment
            setEnableLoadMore(false)
            // A tap on the whole row opens the detail page; a null item does nothing.
            clickListener = { item ->
                item?.let { BullPointNavigator.navigateToDetail(it, requireContext(), "vip_group_course_ndjj_gwzj") }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = previousAdapter
        // The footer is created once and reused, and the observer adds or removes it.
        footerView = inflate2(recycler_view, R.layout.layout_bull_risk_info, false)
        observeAdapterChanges()
        // The direction is flipped first, then the adapter re-sorts the rows it already holds.
        tv_up_down.setOnClickListener {
            toggleSort()
            previousAdapter.sortData(sortType)
        }
        setSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded once per fragment instance, before any view exists.
        sortConfigs = BullPointNavigator.getRankSortConfigs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared scroll-offset singleton when the fragment itself is destroyed, not
        // just its view.
        ScrollOffsetHolder.getInstance().clearInstance()
    }

    override fun onDestroyView() {
        // Unregistered with the view, to pair with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        fetchData(true)
        // The view can be recreated while this instance lives, and EventBus throws if a subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_previous_grade

    /**
     * DES changes to ASC, ASC changes to DES, and DEFAULT changes to DES while keeping the default
     * icon. Other values leave the state unchanged.
     */
    private fun toggleSort() {
        when (sortType) {
            SortType2.DEFAULT -> setSortIcon(SortType2.DES, R.mipmap.ic_sort_default)
            SortType2.ASC -> setSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
            SortType2.DES -> setSortIcon(SortType2.ASC, R.mipmap.ic_sort_ascending)
            else -> Unit
        }
    }

    private fun setSortIcon(sortType: SortType2, iconId: Int) {
        // The qualifier is needed because the parameter has the same name as the field.
        this@PreviousGradeFragment.sortType = sortType
        tv_up_down.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val safeAdapter = adapter ?: return
        // The position indexes the adapter data directly, and the cast expects a PreviousBean row.
        val item = safeAdapter.data[position] as PreviousBean
        // Only the name, symbol and market are copied, which is enough for the add-to-optional
        // call.
        val stock = Stock().apply {
            name = item.name
            symbol = item.symbol
            market = item.market
        }
        when (view?.id) {
            R.id.ll_option_container,
            R.id.iv_add_optional -> {
                BullPointNavigator.addToOptional(requireContext(), stock, "vip_group_course_ndjj_gwzj")
            }
            R.id.ll_other_container -> {
                BullPointNavigator.navigateToDetail(item, requireContext(), "vip_group_course_ndjj_gwzj")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        // A null tag is ignored; otherwise the adapter updates the optional state of its rows.
        event.tag?.let {
            previousAdapter.refreshOptionalState(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ShowFlagEvent) {
        // Events posted with enabled set to false are ignored.
        if (!event.enabled) return
        onRefresh()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // All rows are rebound each time the fragment becomes visible again.
        previousAdapter.notifyDataSetChanged()
    }

    private fun onRefresh() {
        // The sort resets to descending because the reload replaces the rows.
        setSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
        fetchData(false)
        // The header is closed right away; it does not wait for the request to finish.
        refresh_layout.finishRefresh()
    }

    /**
     * Creates a fragment with no arguments.
     */
    companion object Factory {
        fun create() = PreviousGradeFragment()
    }
}
