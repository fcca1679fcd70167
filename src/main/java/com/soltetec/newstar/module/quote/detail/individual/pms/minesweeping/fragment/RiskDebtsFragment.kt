/*
 * Shows the debt-to-asset ratio in a collapsible section with a period-end sentence, a report
 * date, and a line chart fed from the list of debt items. debtsInfo from the view model fills the
 * sentence and date, and debtsList feeds the chart and its legend; each part is hidden when its
 * data is null. One gesture handler lives as long as the fragment and is wired to the chart on
 * every view creation.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.databinding.FragmentRiskDebtsBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.DebtRatioChartType
import com.soltetec.newstar.module.quote.detail.individual.pms.PmsDrawables
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskDebtsViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.ChartFormatter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.stockpms.DebtsInfo
import com.sina.ggt.httpprovider.stockpms.DebtsItem

class RiskDebtsFragment :AbstractRiskFragment<RiskDebtsViewModel, FragmentRiskDebtsBinding>() {
    /**
     * Kept across view recreations; onViewCreated re-attaches it to each new chart and sets it up
     * again.
     */
    private val chartGestureListener = ChartGestureHandler()

    companion object {
        fun newInstance(symbol: String?): RiskDebtsFragment {
            val fragment = RiskDebtsFragment()
            fragment.arguments = Bundle().also {
                it.putString("key_symbol", symbol)
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().apply {
            debtsChart.apply {
                setOnChartGestureListener(chartGestureListener)
                chartGestureListener.setTouchEnabled(true)
                chartGestureListener.setClearOnRelease(false)
                // Both callbacks call hideHighlight, so a cancelled or finished gesture removes
                // the chart highlight.
                chartGestureListener.setChartListener(object : PopupListener {
                    override fun onCancel() {
                        debtsChart.hideHighlight()
                    }

                    override fun onFinish(finishLongPress: Boolean) {
                        debtsChart.hideHighlight()
                    }
                })
            }
        }
    }

    override fun loadSymbol(symbol: String?) {
        withViewModel {
            loadDebts(symbol)
        }
    }

    /**
     * Reports the expansion to DetailTracker under this section's key. This class never calls
     * setExpandable, so the header stays expandable even without data.
     */
    override fun onExpandedShown() {
        DetailTracker.trackExpandClick("fzfx")
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        withViewModel {
            debtsInfo.observe(owner, Observer { info ->
                bindDebtsInfo(info)
            })

            debtsList.observe(owner, Observer { list ->
                showDebtsChart(list)
            })
        }
    }

    /**
     * A null list hides the chart and legend. Any non-null list, even an empty one, shows both and
     * replaces the chart data.
     */
    @SuppressLint("SetTextI18n")
    private fun showDebtsChart(rawData: List<DebtsItem>?) {
        val binding = getViewBinding()
        if (rawData != null) {
            binding.debtsChart.setVisible()
            binding.legendText.setVisible()
            binding.debtsChart.updateData(rawData)
            // 渲染图例
            binding.legendText.apply {
                // The legend is the LINE type's label with its unit in parentheses, plus a swatch
                // in that type's colour, sized from 8dp and 2dp and placed 4dp from the text.
                text = "${DebtRatioChartType.LINE.label}(${DebtRatioChartType.LINE.unit})"
                compoundDrawablePadding = 4.dp
                setCompoundDrawables(
                    PmsDrawables.createSizedDrawable(
                        DebtRatioChartType.LINE.colorRes,
                        8.dp,
                        2.dp
                    ),
                    null,
                    null,
                    null
                )
            }
        } else {
            binding.debtsChart.setGone()
            binding.legendText.setGone()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDebtsInfo(info: DebtsInfo?) {
        val binding = getViewBinding()
        // Both info and its ratio must be present. A ratio without endDate still shows the
        // sentence, with "--" as the date.
        if (info?.debtAssetsRatio != null) {
            binding.descText.apply {
                // The ratio goes through ChartFormatter.formatNumber with 2 as its second argument
                // and is followed by a percent sign.
                text =
                    "报告期末，资产负债率为${
                        ChartFormatter.formatNumber(info.debtAssetsRatio, 2)
                    }%"
                setVisible()
            }

            binding.deadlineView.apply {
                // endDate is scaled by 1000L before formatting, as in the audit section.
                setValueText(
                    if (info.endDate != null) TimeFormatter.formatDate(info.endDate!! * 1000L) else "--"
                )
                setVisible()
            }
        } else {
            // Both views get placeholder text and are hidden, so no earlier ratio or date stays in
            // them.
            binding.descText.apply {
                text = "报告期末，资产负债率为--"
                setGone()
            }

            binding.deadlineView.apply {
                setValueText("--")
                setGone()
            }
        }
    }
}
