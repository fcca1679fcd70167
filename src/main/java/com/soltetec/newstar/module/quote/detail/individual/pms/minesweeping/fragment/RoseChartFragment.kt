/*
 * Renders a risk summary panel made of a rose chart, a legend built row by row from the chart
 * entries, and a risk count with a level title. The host pushes data in through the three show
 * methods. showRiskSummary alone controls whether the chart, legend and count are visible.
 * showRoseChart and showLegend only fill in content, so they can run in any order relative to it,
 * even while those views are hidden.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.FragmentRoseChartBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.PmsDrawables
import com.soltetec.newstar.module.quote.detail.individual.pms.RoseChartData
import com.soltetec.newstar.module.quote.detail.individual.pms.SummaryData
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel

class RoseChartFragment: BaseMVVMFragment<LifecycleViewModel, FragmentRoseChartBinding>()  {

    override fun initView() {

    }

    fun showRoseChart(it: List<RoseChartData>) {
        getViewBinding().roseChart.setData(it)
    }

    fun showLegend(it: List<RoseChartData>) {
        val binding = getViewBinding()
        // Returns without touching the legend when the fragment has no context, for example before
        // attach or after detach.
        val context = context ?: return
        // Clears earlier rows so that a repeated call replaces the legend instead of appending to
        // it.
        binding.llLegend.removeAllViews()
        for (chart in it) {
            val view = View.inflate(context, R.layout.item_rose_chart_legend, null)
            // The row is inflated with no parent, so it has no layout params of its own; these
            // give it full width and a 4dp margin above and below.
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 4.dpToPx(), 0, 4.dpToPx())
            }
            view.findViewById<ImageView>(R.id.icon).setImageDrawable(
                PmsDrawables.createRoundedDrawable(chart.color, 2))
            view.findViewById<TextView>(R.id.key).text = chart.key
            val valueTv = view.findViewById<TextView>(R.id.value)
            valueTv.text = chart.value?.toString() ?: "--"
            // A null value counts as 0 here. A value of 3 shows "3" in common_quote_red, while 0
            // or null (shown as "--") uses common_text_1.
            valueTv.setTextColor(ContextCompat.getColor(context, if ((chart.value ?: 0) > 0) {
                R.color.common_quote_red
            } else {
                R.color.common_text_1
            }))
            binding.llLegend.addView(view)
        }
    }

    fun showRiskSummary(it: SummaryData) {
        val binding = getViewBinding()
        // A null and a 0 risk count both take this branch. It uses level 0 whatever riskLevel
        // holds, and it leaves the old tvRiskCount text unchanged but hidden.
        if (it.riskCount == null || it.riskCount == 0) {
            binding.tvNoRisk.setVisible()
            binding.llRiskCount.setGone()
            binding.roseChart.setGone()
            binding.llLegend.setGone()
            binding.tvRiskLevel.text = PmsDrawables.getLevelTitle(0)
            binding.tvRiskLevel.setTextColor(PmsDrawables.getLevelColor(0))
        } else {
            binding.tvNoRisk.setGone()
            binding.llRiskCount.setVisible()
            binding.roseChart.setVisible()
            binding.llLegend.setVisible()
            binding.tvRiskLevel.text = PmsDrawables.getLevelTitle(it.riskLevel)
            binding.tvRiskLevel.setTextColor(PmsDrawables.getLevelColor(it.riskLevel))
            binding.tvRiskCount.text = it.riskCount.toString()
        }
    }

    companion object Factory {

        fun create(): RoseChartFragment {
            return RoseChartFragment()
        }
    }
}
