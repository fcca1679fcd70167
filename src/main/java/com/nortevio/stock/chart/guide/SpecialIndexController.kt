/*
 * Shows a horizontal strip of special indicators and toggles its quick-index panel inside
 * rootView. initViews binds the views, creates the adapter, wires item taps and the right-icon
 * dialog, then loads the strip; refresh calls do nothing before that. Indicators are loaded per
 * category and main line type and filtered by the config's root and sub codes; confirming the
 * dialog saves the tabs, reports them to the tracker and shows them.
 */
package com.nortevio.stock.chart.guide

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.adapter.SpecialIndexAdapter
import com.nortevio.stock.chart.dialog.ChartSpecialIndexDialog
import com.nortevio.stock.chart.interaction.GuideListener
import com.nortevio.stock.chart.interaction.TextListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QuotationType
import com.nortevio.stock.chart.snapshot.IndexItem
import com.nortevio.stock.chart.util.ChartFormatter
import com.nortevio.stock.chart.util.ChartIndicatorHelper
import com.nortevio.stock.chart.util.DisplayUtil
import com.nortevio.stock.chart.util.SpecialIndicatorManager
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 特殊技术指标控制器。
 * 封装 RecyclerView、快捷面板显隐、Adapter 管理、右侧图标的指标设置弹窗入口。
 */
class SpecialIndexController(
    val rootView: View?,
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val categoryInfo: CategoryInfo?,
    tracker: GuideListener?,
    selectListener: TextListener?,
    indexConfig: IndexConfig?
) {
    /**
     * Read on every call rather than cached, so new codes or a new line type take effect on the
     * next refresh.
     */
    interface IndexConfig {
        val rootCode: String?
        val subCode: String?
        val currentMainLineType: LineType
    }

    /**
     * The view fields and adapter stay null until initViews finds or creates them.
     */
    private var selectListener: TextListener? = null
    var recyclerView: RecyclerView? = null
        private set
    private var llQuickIndex: View? = null
    private var rightLogo: ImageView? = null
    private var adapter: SpecialIndexAdapter? = null
    private var tracker: GuideListener? = null
    private var indexConfig: IndexConfig? = null

    init {
        this.tracker = tracker
        this.selectListener = selectListener
        this.indexConfig = indexConfig
    }

    /**
     * Returns early, leaving the remaining fields unset, if rootView or config is missing, the
     * activity is finishing or destroyed, or a view is absent. The adapter is reused on repeat
     * calls.
     */
    fun initViews(itemClick: ((BaseQuickAdapter<*, *>?, View?, Int) -> Unit)?) {
        if (rootView == null || indexConfig == null) return
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        recyclerView = rootView.findViewById<RecyclerView?>(R.id.rc_special_index) ?: return
        llQuickIndex = rootView.findViewById<View?>(R.id.ll_quick_index) ?: return
        rightLogo = rootView.findViewById<ImageView?>(R.id.iv_special_index_right_logo) ?: return

        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        if (adapter == null) {
            adapter = SpecialIndexAdapter()
        }
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(SpecialIndexItemClickListener(itemClick))
        rightLogo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a fragment there is no child FragmentManager to host the dialog, so the
                // tap is ignored.
                fragment ?: return
                tracker?.onHide()
                // The dialog starts from the full stored list for this category and line type, not
                // the filtered selection.
                ChartSpecialIndexDialog.show(fragment.childFragmentManager, object : ChartSpecialIndexDialog.SpecialIndexSelectListener {
                    override fun onTabsConfirmed(customizeSpecialIndexTabList: List<IndexItem>) {
                        SpecialIndicatorManager.saveIndicators(
                            activity,
                            indexConfig?.currentMainLineType,
                            customizeSpecialIndexTabList,
                            categoryInfo != null && categoryInfo.quotationType == QuotationType.INDEX
                        )
                        // Reports the confirmed tabs as indicator-id JSON built with the root and
                        // sub codes, plus the line-type key.
                        tracker?.onSelect(
                            ChartIndicatorHelper.getInstance().buildIndicatorIdsJson(
                                customizeSpecialIndexTabList,
                                indexConfig?.rootCode,
                                indexConfig?.subCode
                            ),
                            ChartIndicatorHelper.getInstance().getLineTypeKey(indexConfig?.currentMainLineType)
                        )
                        // Shows the confirmed list directly instead of reloading it from storage.
                        if (adapter != null) {
                            updateSpecialIndexList(customizeSpecialIndexTabList)
                        }
                    }

                    override fun onIntroducePageClick(indexName: String) {
                        selectListener?.onText(indexName)
                    }
                }, SpecialIndicatorManager.loadIndicatorList(
                    activity,
                    categoryInfo,
                    indexConfig?.currentMainLineType
                ))
            }
        })
        refreshIndexAdapter()
    }

    /**
     * No-op until initViews has created the adapter, or without category or config.
     */
    fun refreshIndexAdapter() {
        if (adapter == null || categoryInfo == null || indexConfig == null) return
        adapter?.setIndexData(indexConfig?.rootCode, indexConfig?.subCode, getSpecialIndexTabList())
    }

    /**
     * Besides returning the filtered list, sets panel visibility: with no config or category it
     * hides the panel and returns empty; otherwise it shows the panel only for a non-empty result,
     * not in landscape, and when hasAnySpecialIndicator holds. Example: three selected items in
     * landscape still hide it.
     */
    fun getSpecialIndexTabList(): MutableList<IndexItem> {
        if (indexConfig == null || categoryInfo == null) {
            llQuickIndex?.setVisibility(View.GONE)
            return ArrayList<IndexItem>()
        }
        val list = SpecialIndicatorManager.loadIndicatorList(
            activity,
            categoryInfo,
            indexConfig?.currentMainLineType
        )
        val selectedList = SpecialIndicatorManager.filterSelected(
            list,
            indexConfig?.rootCode,
            indexConfig?.subCode
        )
        if (llQuickIndex != null) {
            val shouldShow = !selectedList.isEmpty()
                    && !DisplayUtil.isLandscape(activity)
                    && SpecialIndicatorManager.hasAnySpecialIndicator(categoryInfo)
            llQuickIndex?.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
        }
        return selectedList
    }

    /**
     * Rule used after dialog confirmation: non-empty, not landscape, category type 0 and
     * isBShareCode false; unlike getSpecialIndexTabList it ignores hasAnySpecialIndicator.
     */
    private fun updateQuickIndexVisibility(list: MutableList<IndexItem?>?) {
        llQuickIndex?.let {
            val visible = !list.isNullOrEmpty()
                    && !DisplayUtil.isLandscape(activity)
                    && categoryInfo != null
                    && categoryInfo.type == 0
                    && !ChartFormatter.isBShareCode(categoryInfo.code)
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Visibility is decided from the filtered list, so a confirmed list whose items all fail the
     * filter hides the panel.
     */
    private fun updateSpecialIndexList(list: List<IndexItem>?) {
        if (adapter == null || categoryInfo == null || indexConfig == null) return
        updateQuickIndexVisibility(SpecialIndicatorManager.filterSelected(list, indexConfig?.rootCode, indexConfig?.subCode))
        adapter?.setIndexData(
            indexConfig?.rootCode,
            indexConfig?.subCode,
            SpecialIndicatorManager.filterSelected(list, indexConfig?.rootCode, indexConfig?.subCode)
        )
    }
}
