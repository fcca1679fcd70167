/*
 * Shows a stock-selection screen whose TechnologyListInfo is loaded by the presenter when the
 * fragment becomes visible or on pull to refresh. showTechnologyList then rebuilds one date tab
 * and one pager page per selection result, unless the new data matches the last. Tabs and pager
 * stay in step through selectedIndex, which tab clicks and swipes both update and which survives
 * reloads. A separate MarketMoodPresenter is bound to the up-down layout at view creation and
 * reloads on each pull to refresh. On destroy the average caches are emptied.
 */
package com.soltetec.newstar.module.techstockselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.databinding.FragmentTechStockSelectionBinding
import com.soltetec.newstar.module.techstockselect.adapter.StockSelectPagerAdapter
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgUtils
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgCache
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgTaskCache
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.belromex.android.widget.GeneralNumberAutofitTextView

/**
 * 智能选股
 *
 */
class TechStockSelectFragment : BaseMVPViewBindingFragment<TechnologyListPresenter, FragmentTechStockSelectionBinding>(), TechnologyListView {
    /**
     * 当前选项卡
     */
    private var selectedIndex = 0

    //记录上一次的选股条件，如果条件相同，则不刷新
    private var lastTechnologyInfo: TechnologyListInfo? = null

    /**
     * Created lazily on first use in initViews, which binds it to the fragment view before any
     * loadData call.
     */
    private val helper by lazy { MarketMoodPresenter(requireActivity()) }

    companion object {
        fun createFragment(): TechStockSelectFragment {
            return TechStockSelectFragment()
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        refreshData()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun refreshData() {
        presenter.loadTechnologyListInfo()
    }

    override fun createPresenter(): TechnologyListPresenter {
        return TechnologyListPresenter(this)
    }

    override fun showLoadFailed() {
        mViewBinding.smartRefreshLayout.finishRefresh()
    }

    override fun createViewBinding(): FragmentTechStockSelectionBinding {
        return FragmentTechStockSelectionBinding.inflate(layoutInflater)

    }

    /**
     * 高亮选中的标签
     *
     * @param item 当前选中的下标
     */
    private fun highlightTab(item: Int) {
        // Indices outside the current tab count are ignored, so a selectedIndex larger than the
        // new tab list leaves the highlights unchanged.
        if (item >= 0 && item < requireView().findViewById<ViewGroup>(R.id.ll_tab).childCount) {
            // 被选中的标签 item 设置为 true
            requireView().findViewById<ViewGroup>(R.id.ll_tab).getChildAt(item)
                ?.isSelected = true
            // 被未选中的标签 item 设置为 false
            for (i in 0..requireView().findViewById<ViewGroup>(R.id.ll_tab).childCount) {
                if (i != item) {
                    requireView().findViewById<ViewGroup>(R.id.ll_tab).getChildAt(i)
                        ?.isSelected = false
                }
            }
        }
    }

    private fun initViews() {
        helper.bindFragmentView(this, mViewBinding.root.findViewById(R.id.ll_up_down_layout))
        val header = RefreshLottieHeader(requireContext(), "TechStockSelectFragment")
        mViewBinding.smartRefreshLayout.setRefreshHeader(header)
        // A pull reloads both the selection list and the market mood data. The header is finished
        // in showTechnologyList or showLoadFailed.
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            refreshData()
            helper.loadData()
        }
        // Sizes the pager container to the scroll view's height once layout gives that a non-zero
        // value, then removes itself so it runs only once. Passes with height 0 keep it waiting.
        mViewBinding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val nestedScrollViewHeight = mViewBinding.nestedScrollView.height
                if (nestedScrollViewHeight != 0) {
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nestedScrollViewHeight)
                    mViewBinding.root.findViewById<ConstraintLayout>(R.id.view_pager_container_view).layoutParams = params
                    mViewBinding.nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * 显示数据
     *
     */
    private fun showResult(technologyListInfo: TechnologyListInfo) {
        // Removing every page listener first keeps repeated reloads from stacking listeners on the
        // same pager. Both listeners are added back below.
        mViewBinding.root.findViewById<ViewPager>(R.id.view_page).clearOnPageChangeListeners()
        technologyListInfo.stockSelectResult?.let { stockSelectResult ->
            requireView().findViewById<ViewGroup>(R.id.ll_tab).removeAllViews()
            for (i in stockSelectResult.indices) {
                context?.let {
                    val textView = LayoutInflater.from(it).inflate(R.layout.smart_pool_tab_item, null) as GeneralNumberAutofitTextView
                    // tradDay is multiplied by 1000 before formatting, treating it as seconds, so
                    // 60 becomes 60000 ms. A null day formats as 0.
                    textView.text = TimeUtils.formatDate((stockSelectResult[i].tradDay ?: 0L) * 1000)
                    textView.setOnClickListener(TabClickListener(i, this, technologyListInfo))
                    val params = LinearLayout.LayoutParams(100.dp, LinearLayout.LayoutParams.MATCH_PARENT)
                    params.setMargins(0, 0, 10.dp, 0)
                    textView.layoutParams = params
                    requireView().findViewById<ViewGroup>(R.id.ll_tab).addView(textView)
                }
            }


            val adapter = StockSelectPagerAdapter(childFragmentManager, stockSelectResult, technologyListInfo.content ?: "")
            mViewBinding.root.findViewById<ViewPager>(R.id.view_page).adapter = adapter
            // Keeps every page alive instead of only its neighbors, so switching dates does not
            // recreate the page fragments.
            mViewBinding.root.findViewById<ViewPager>(R.id.view_page).offscreenPageLimit = adapter.count
            mViewBinding.root.findViewById<ViewPager>(R.id.view_page)
                .addOnPageChangeListener(DatePageChangeListener(adapter, this, technologyListInfo))
            // selectedIndex carries over from the previous result, so a reload returns to the same
            // tab position.
            highlightTab(selectedIndex)


            mViewBinding.root.findViewById<ViewPager>(R.id.view_page).currentItem = selectedIndex
        }
        // The click is registered again on each showResult, so it shows the content of the latest
        // displayed info. It is ignored when the activity is gone or on a fast double click.
        mViewBinding.tvTitle.setOnClickListener {
            if (ActivityStateUtil.isActivityGone(activity)) {
                return@setOnClickListener
            }
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            context?.let {
                MarketMoodDescDialog(it).showContent(technologyListInfo.content ?: "")
            }
        }

        // Added outside the null check, so the tracking event fires even when the result list is
        // null.
        mViewBinding.root.findViewById<ViewPager>(R.id.view_page).addOnPageChangeListener(DefaultPageChangeListener())
    }

    private class TabClickListener(private val index: Int, private val fragment: TechStockSelectFragment, private val technologyListInfo: TechnologyListInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.highlightTab(index)
            // Changing currentItem also fires the pager's page change listeners when the page
            // differs, so highlighting and the tracking event run again from there.
            fragment.requireView().findViewById<ViewPager>(R.id.view_page).currentItem = index
            fragment.selectedIndex = index
        }
    }

    private class DatePageChangeListener(
        private val pagerAdapter: StockSelectPagerAdapter, private val fragment: TechStockSelectFragment, private val technologyListInfo: TechnologyListInfo,
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Keeps the tab highlight and selectedIndex in step with swipes.
         */
        override fun onPageSelected(position: Int) {
            fragment.highlightTab(position)
            fragment.selectedIndex = position
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private class DefaultPageChangeListener: ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * The rank is reported 1-based: position 0 is sent as "1".
         */
        override fun onPageSelected(position: Int) {
            // 神策埋点
            SensorsBaseEvent.onEvent("switch_date", "rank", (position + 1).toString())
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    override fun showTechnologyList(technologyListInfo: TechnologyListInfo) {
        var needRefresh = true
        // Compares with the last info via SimpleAvgUtils.isSameStockSelection, and on a match
        // leaves the tabs and pages as they are. The first load always refreshes. The new info is
        // still stored, and the header is finished in both cases.
        lastTechnologyInfo?.takeIf { last -> SimpleAvgUtils.isSameStockSelection(last, technologyListInfo) }?.let {
            needRefresh = false
        }
        lastTechnologyInfo = technologyListInfo

        if (needRefresh) {
            showResult(technologyListInfo)
        }
        mViewBinding.smartRefreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        // Both average caches are emptied here, the task cache after refreshAll. The event bus
        // registration is removed after the base class teardown.
        AvgTaskCache.refreshAll()
        AvgTaskCache.clear()

        AvgCache.clear()
        super.onDestroy()
        unregister()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
