/*
 * Shows portfolio performance as a line chart with a row of period tabs, a legend of lines that
 * can be toggled, and four rows of summary items. The fragment asks the view model for chart and
 * summary data, observes its LiveData, and rebuilds the views from each result. Which lines are
 * selected is kept in PortfolioChartUtils: the legend and the toggles write to it, and the chart
 * observer reads it through getSelectedCount. Each legend change ends with publishChart so the
 * view model can emit chart data again. The utility cache is cleared on every load, and both
 * caches are cleared when the view is destroyed.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.FragmentPortfolioAppearanceBinding
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.trendtrack.viewmodel.PortfolioAppearanceViewModel
import com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioChartUtils
import com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioLineType
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment

/**
 * 组合表现
 */
class PortfolioAppearanceFragment :
    BaseMVVMFragment<PortfolioAppearanceViewModel, FragmentPortfolioAppearanceBinding>() {

    /**
     * 选中
     */
    private var selectedTab: Int = 0

    /**
     * Attached to the chart in onViewCreated and configured there once; its popup listener only
     * hides the chart highlight.
     */
    private val chartListener = ChartGestureHandler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tab passes its own index and a label for tracking. selectTab uses the index both to
        // restyle llTab's child at that position and to pick the period through getPeriod, so
        // these ids must follow the order of the tab views in llTab.
        getViewBinding().tvTabNow.setOnClickListener { selectTab(0, "sofar") }
        getViewBinding().tvTabWeek.setOnClickListener { selectTab(1, "five") }
        getViewBinding().tvTabMonth.setOnClickListener { selectTab(2, "month") }
        getViewBinding().tvTabQuarter.setOnClickListener { selectTab(3, "ThreeMonth") }
        getViewBinding().tvTabHalfYear.setOnClickListener { selectTab(4, "half") }
        getViewBinding().tvTabYear.setOnClickListener { selectTab(5, "year") }
        getViewBinding().chart.setOnChartGestureListener(chartListener)
        chartListener.setTouchEnabled(false)
        chartListener.setClearOnRelease(false)
        chartListener.setChartListener(object : PopupListener {
            override fun onCancel() {
                getViewBinding().chart.hideHighlight()
            }

            override fun onFinish(flag: Boolean) {
                getViewBinding().chart.hideHighlight()
            }
        })
        // Tab 0 is styled by hand because selectedTab starts at 0 and selectTab is not called when
        // the view is created.
        getViewBinding().tvTabNow.typeface = Typeface.DEFAULT_BOLD
        getViewBinding().tvTabNow.isSelected = true
    }

    /**
     * Clears the selection cache first, then requests chart data for the current tab (0 on the
     * first load) and the summary items.
     */
    override fun loadData() {
        PortfolioChartUtils.clearCache()
        withViewModel {
            fetchChartData(PortfolioChartUtils.getPeriod(selectedTab))
            fetchItemData()
        }

    }

    override fun observeViewModel() {
        withViewModel {
            // With no lifecycle owner nothing is observed, so none of the views below would
            // update.
            val owner = getLifecycleOwner() ?: return@withViewModel

            // An empty result and a result with no line selected both show the placeholder without
            // its description. Otherwise the placeholder is hidden and the chart gets the entries.
            chartData.observe(owner, Observer { result ->
                if (PortfolioChartUtils.isResultEmpty(result) || PortfolioChartUtils.getSelectedCount() == 0) {
                    getViewBinding().noChart.visibility = View.VISIBLE
                    getViewBinding().noChart.setShowDesc(false)
                } else {
                    getViewBinding().noChart.visibility = View.GONE
                    getViewBinding().chart.setEntries(result)
                }
            })

            // Unlike the empty-chart case, the no-data state shows the placeholder with its
            // description.
            noData.observe(owner, Observer { isNoData ->
                if (isNoData) {
                    getViewBinding().noChart.visibility = View.VISIBLE
                    getViewBinding().noChart.setShowDesc(true)
                } else {
                    getViewBinding().noChart.visibility = View.GONE
                }
            })

            //选项
            selectionData.observe(owner, Observer { list ->
                if (list != null) {
                    //无需重建图例时直接刷新
                    if (PortfolioChartUtils.updateData(list)) {
                        // When updateData returns true, the legend built earlier is kept as it is
                        // and only the chart is published again.
                        withViewModel {
                            publishChart()
                        }
                        return@Observer
                    }

                    // With no context the legend is not rebuilt, but publishChart below still
                    // runs.
                    context?.let { cxt ->
                        getViewBinding().llLegend.removeAllViews()
                        // An entry's list position picks the PortfolioLineType of the same ordinal
                        // for its color, icon and selection. So the list may hold no more entries
                        // than that enum has constants.
                        list.forEachIndexed { index, bean ->
                            with(getViewBinding().llLegend) {
                                val view = View.inflate(
                                    cxt,
                                    R.layout.item_portfolio_chart_selection,
                                    null
                                )
                                // Names longer than six characters get a fixed width of 100dp and
                                // no end padding, while shorter names wrap with 15dp of end
                                // padding. For example, a seven-character name gets 100dp, and a
                                // six-character name wraps.
                                view.layoutParams = ViewGroup.MarginLayoutParams(
                                    if ((bean.symbolName?.length
                                            ?: 0) > 6
                                    ) dp(100) else ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                view.setPadding(
                                    0, 0,
                                    if ((bean.symbolName?.length ?: 0) > 6) 0 else dp(15), 0
                                )
                                with(view.findViewById<TextView>(R.id.tv_select)) {
                                    text = bean.symbolName ?: "--"
                                    setTextColor(PortfolioLineType.values()[index].colorRes)
                                    isSelected = bean.selected
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            cxt,
                                            PortfolioLineType.values()[index].drawableInt
                                        ), null, null, null
                                    )
                                    // Rebuilding writes each bean's selected flag into
                                    // PortfolioChartUtils, so the shared selection matches the new
                                    // legend before the chart is published.
                                    if (bean.selected) {
                                        PortfolioChartUtils.selectLine(PortfolioLineType.values()[index])
                                    } else {
                                        PortfolioChartUtils.deselectLine(PortfolioLineType.values()[index])
                                    }
                                    // The entry whose symbol is "zhpfp" gets no click listener, so
                                    // its line cannot be toggled from the legend; its selection
                                    // comes only from bean.selected.
                                    if (bean.symbol != "zhpfp") {
                                        setOnClickListener {
                                            toggleSelection(
                                                it,
                                                PortfolioLineType.values()[index]
                                            )
                                        }
                                    }
                                }
                                addView(view)
                            }
                        }
                    }

                    // Runs after the legend loop so the chart is published with the selection that
                    // was just written.
                    withViewModel {
                        publishChart()
                    }
                }
            })

            //摘要
            itemData.observe(owner, Observer { list ->
                if (list != null) {
                    // All four rows are emptied before they are filled again, so each update
                    // replaces the summary instead of adding to it.
                    context?.let { cxt ->
                        getViewBinding().llSum.removeAllViews()
                        getViewBinding().llMax.removeAllViews()
                        getViewBinding().llRetracement.removeAllViews()
                        getViewBinding().llRise.removeAllViews()
                        // Each summary bean adds one view to each of the four rows, and the
                        // shared index keeps the rows aligned by column.
                        list.forEachIndexed { index, bean ->
                            getViewBinding().llSum.addView(
                                PortfolioChartUtils.createItemView(
                                    cxt,
                                    bean,
                                    "sum",
                                    index
                                )
                            )
                            getViewBinding().llMax.addView(
                                PortfolioChartUtils.createItemView(
                                    cxt,
                                    bean,
                                    "max",
                                    index
                                )
                            )
                            getViewBinding().llRetracement.addView(
                                PortfolioChartUtils.createItemView(
                                    cxt,
                                    bean,
                                    "retracement",
                                    index
                                )
                            )
                            getViewBinding().llRise.addView(
                                PortfolioChartUtils.createItemView(
                                    cxt,
                                    bean,
                                    "rise",
                                    index
                                )
                            )
                        }
                    }
                }
            })

        }
    }

    /**
     * 切换筛选
     */
    private fun toggleSelection(view: View, type: PortfolioLineType) {
        // The view's own selected flag holds the toggle state. Its new value decides whether the
        // line is added to or removed from the shared selection.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            PortfolioChartUtils.selectLine(type)
        } else {
            PortfolioChartUtils.deselectLine(type)
        }
        // Only a TextView has a label to report, and the legend's tv_select views are TextViews.
        if(view is TextView) {
            CourseSensorsTracker.onClickZhbxName(view.text.toString())
        }
        // Publishing again lets the chart observer check getSelectedCount once more, so turning
        // off the last selected line shows the empty placeholder.
        withViewModel {
            publishChart()
        }

    }

    /**
     * Ids outside llTab's children are ignored. The chosen child becomes bold and selected, every
     * other child is set back to normal weight and unselected, and then chart data for the new
     * period is fetched. The summary items are not fetched again.
     */
    private fun selectTab(id: Int, content: String) {
        getViewBinding().llTab.apply {
            if (id < 0 || id >= childCount) return
            getChildAt(id)?.apply {
                if (this is TextView) {
                    typeface = Typeface.DEFAULT_BOLD
                }
                isSelected = true
            }
            for (index in 0..childCount) {
                if (index == id) continue else {
                    getChildAt(index)?.apply {
                        if (this is TextView) {
                            typeface = Typeface.DEFAULT
                        }
                        isSelected = false
                    }
                }
            }
            // Stored before the fetch so that a later loadData requests the same period.
            selectedTab = id
            CourseSensorsTracker.onClickZhbxButton(content)
            withViewModel {
                fetchChartData(PortfolioChartUtils.getPeriod(selectedTab))
            }
        }
    }

    /**
     * Clears both the PortfolioChartUtils cache and the view model cache, so neither keeps
     * selection or data from this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        PortfolioChartUtils.clearCache()
        withViewModel {
            clearCache()
        }
    }

    companion object {
        fun newInstance(): PortfolioAppearanceFragment {
            return PortfolioAppearanceFragment()
        }
    }
}
