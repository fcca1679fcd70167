/*
 * Shows a stock's goodwill risk as a summary sentence, a period-end date and a chart with two
 * legend entries, inside the expandable frame that AbstractRiskFragment supplies. loadSymbol asks
 * RiskGoodwillViewModel for data, and observeViewModel subscribes to its two LiveData streams.
 * goodwillInfo drives the text and date, and goodwillList drives the chart and legends. Each
 * render shows or hides its own views, then calls updateEmptyState, so the section's expandability
 * follows whatever has arrived so far. Chart touch handling is wired once, in onViewCreated.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.isGone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.databinding.FragmentRiskGoodwillBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.GoodwillChartType
import com.soltetec.newstar.module.quote.detail.individual.pms.PmsDrawables
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskGoodwillViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.ChartFormatter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.stockpms.GoodwillInfo
import com.sina.ggt.httpprovider.stockpms.GoodwillItem

/**
 * 排雷 — 商誉风险 Fragment
 */
class RiskGoodwillFragment : AbstractRiskFragment<RiskGoodwillViewModel, FragmentRiskGoodwillBinding>() {

    /**
     * One gesture handler per fragment instance. It is attached to the chart and configured in
     * onViewCreated, before any touch can reach it.
     */
    private val chartListener = ChartGestureHandler()

    companion object {
        // Puts the symbol in the arguments under "key_symbol". A null symbol is stored as is.
        fun newInstance(symbol: String?): RiskGoodwillFragment {
            return RiskGoodwillFragment().also {
                it.arguments = Bundle().apply {
                    putString("key_symbol", symbol)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getViewBinding()
        binding.goodwillChart.setOnChartGestureListener(chartListener)
        chartListener.setTouchEnabled(true)
        chartListener.setClearOnRelease(false)
        // Both callbacks hide the chart highlight, so a cancelled gesture and a finished one end
        // the same way.
        chartListener.setChartListener(object : PopupListener {
            override fun onCancel() {
                binding.goodwillChart.hideHighlight()
            }

            override fun onFinish(finished: Boolean) {
                binding.goodwillChart.hideHighlight()
            }
        })
    }

    override fun onExpandedShown() {
        // Reports the expand action with the fixed tag "syjz".
        DetailTracker.trackExpandClick("syjz")
    }

    override fun loadSymbol(symbol: String?) {
        // Starts the load only. Results come back through the LiveData observed in
        // observeViewModel, not through a return value.
        withViewModel { loadGoodwill(symbol) }
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        withViewModel {
            // The two streams are independent and may arrive in either order. Each render ends in
            // updateEmptyState, so the expandable flag stays current after every update.
            goodwillInfo.observe(owner) { info -> renderGoodwillInfo(info) }
            goodwillList.observe(owner) { list -> renderRawData(list) }
        }
    }

    private fun renderGoodwillInfo(info: GoodwillInfo?) {
        val b = getViewBinding()
        // The sentence needs both goodWillChange and goodWill. If either is null, or info itself
        // is null, the text and the date row are hidden.
        if (info?.goodWillChange != null && info.goodWill != null) {
            b.descText.text = when {
                // The -0.5 threshold picks the wording. For example, -0.6 takes this decline
                // branch and formats abs(-0.6) = 0.6 with formatPercent, while -0.4 falls into the
                // next branch.
                info.goodWillChange!! <= -0.5 -> {
                    val changeText = ChartFormatter.formatWanYi(info.goodWill, 2)
                    val absGoodWillChange = ChartFormatter.formatPercent(kotlin.math.abs(info.goodWillChange!!), 2)
                    val lastProportionText = ChartFormatter.formatPercent(info.lastGoodWillProportion, 2)
                    val proportionText = ChartFormatter.formatPercent(info.goodWillProportion, 2)
                    buildString {
                        append("报告期末，商誉为")
                        append(changeText)
                        append("元，环比下降")
                        append(absGoodWillChange)
                        if (info.goodWillProportion != null && info.lastGoodWillProportion != null) {
                            // Compares the current proportion with the previous one and picks
                            // rising, unchanged or falling wording. Equal values produce a single
                            // "maintained" figure.
                            if (info.goodWillProportion!! > info.lastGoodWillProportion!!) {
                                append("，商誉占净资产比例从").append(lastProportionText)
                                append("上升到").append(proportionText)
                            }
                            else if (info.goodWillProportion!! == info.lastGoodWillProportion!!) {
                                append("，商誉占净资产比例维持").append(lastProportionText)
                            }
                            else {
                                append("，商誉占净资产比例从").append(lastProportionText)
                                append("下降到").append(proportionText)
                            }
                        }
                        else {
                            append("，商誉占净资产比例从").append(lastProportionText)
                            append("下降到").append(proportionText)
                        }
                    }
                }
                info.goodWillChange!! > -0.5 -> {
                    // An exact 0.0 goodwill gets a fixed sentence with no formatted amount or
                    // proportion.
                    if (info.goodWill == 0.0) {
                        "报告期末，商誉0元"
                    } else {
                        val changeText = ChartFormatter.formatWanYi(info.goodWill, 2)
                        val proportionText = ChartFormatter.formatPercent(info.goodWillProportion, 2)
                        buildString {
                            append("报告期末，商誉为")
                            append(changeText)
                            append("元，商誉占净资产比例")
                            append(proportionText)
                        }
                    }
                }
                else -> {
                    "--"
                }
            }
            // endDate is multiplied by 1000 before formatting. For example, 1700000000 becomes
            // 1700000000000, as formatDate takes milliseconds. A null endDate shows "--".
            b.deadlineView.setValueText(
                if (info.endDate != null) TimeFormatter.formatDate(info.endDate!! * 1000L) else "--")
            b.descText.visible()
            b.deadlineView.visible()
        } else {
            b.descText.gone()
            b.deadlineView.gone()
        }
        updateEmptyState()
    }

    @SuppressLint("SetTextI18n")
    private fun renderRawData(rawData: List<GoodwillItem>?) {
        val b = getViewBinding()
        if (rawData != null) {
            b.goodwillChart.visible()
            b.legendText0.visible()
            b.legendText1.visible()
            b.goodwillChart.submitRawData(rawData)
            // The legend labels and colours come from GoodwillChartType, so the legend matches the
            // bar and line series by using the same enum entries.
            b.legendText0.text = GoodwillChartType.BAR.label
            b.legendText0.compoundDrawablePadding = 4.dp
            // setCompoundDrawables draws with the drawable's own bounds, so the sizes given to
            // createSizedDrawable set the swatch shape: 6×6 dp for the bar and 8×2 dp for the
            // line.
            b.legendText0.setCompoundDrawables(
                PmsDrawables.createSizedDrawable(GoodwillChartType.BAR.colorRes, 6.dp, 6.dp),
                null, null, null
            )
            b.legendText1.text = GoodwillChartType.LINE.label
            b.legendText1.compoundDrawablePadding = 4.dp
            b.legendText1.setCompoundDrawables(
                PmsDrawables.createSizedDrawable(GoodwillChartType.LINE.colorRes, 8.dp, 2.dp),
                null, null, null
            )
        } else {
            b.goodwillChart.gone()
            b.legendText0.gone()
            b.legendText1.gone()
        }
        updateEmptyState()
    }

    /**
     * Both render methods call this last. It reads the current visibility of all five content
     * views rather than the data itself.
     */
    private fun updateEmptyState() {
        val b = getViewBinding()
        // Expandable unless every content view is gone
        val hasContent = !(b.descText.isGone() && b.deadlineView.isGone() &&
                b.goodwillChart.isGone() && b.legendText0.isGone() &&
                b.legendText1.isGone())
        // If all five views are gone, the section becomes non-expandable. If any one is visible,
        // it stays expandable.
        setExpandable(hasContent)
    }
}
