/*
 * Fills a capital-flow panel from the fundFlow part of a TechnologyDetailInfo, or swaps in a
 * placeholder when there is nothing to show. createView inflates the binding, and it must run
 * before showEmptyState or renderFundFlow, which both write straight into the lateinit
 * viewBinding. renderFundFlow builds four things from the five-day inflow and outflow: a
 * left/right share for HorizontalPercentView, a colored summary sentence, main-force and rank
 * figures, and a four-bar chart of pure inflow by order size. The two render methods toggle the
 * same four views in opposite directions, so either one restores the layout after the other.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.databinding.DelegateCapitalFlowBinding
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.support.utils.ChartUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo

class CapitalFlowDelegate(private val activity: FragmentActivity) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {
    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DelegateCapitalFlowBinding
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Empty, though onViewCreated calls it after the base setup.
     */
    private fun initView() {
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.viewBinding = DelegateCapitalFlowBinding.inflate(inflater)
        return this.viewBinding.root
    }

    /**
     * Invisible views keep their layout space, so the panel height stays the same while the
     * default view covers it; renderFundFlow reverses each of these four toggles.
     */
    fun showEmptyState() {
        viewBinding.percentView.setInvisible()
        viewBinding.defaultView.setVisible()
        viewBinding.barChartView.setInvisible()
        viewBinding.bottomLine.setVisible()
    }

    /**
     * The chart and bottom line are toggled before the null check, so a null fundFlow shows the
     * chart area while every other view keeps whatever it showed before.
     */
    fun renderFundFlow(data: TechnologyDetailInfo) {
        viewBinding.barChartView.setVisible()
        viewBinding.bottomLine.setInvisible()
        data.fundFlow?.apply {
            // This sum is the denominator for both shares; for example, in 300 and out 100 give s
            // = 400, left 0.75 and right 0.25.
            val s = day5In.orZero() + day5Out.orZero()
            val percent = HorizontalPercentView.LevelPercent().apply {
                // takeIf skips the division when the sum is zero, and a null side also falls back
                // to 0, so both shares are 0 rather than NaN.
                left = day5In?.takeIf { s.toDouble() != 0.0 }?.let { (it / s).toFloat() }.orZero()
                right = day5Out?.takeIf { s.toDouble() != 0.0 }?.let { (it / s).toFloat() }.orZero()
                center = 0f
            }
            // tradingDay is multiplied by 1000 before formatting, and a null day formats 0L.
            val date = TimeUtils.formatDate(data.tradingDay?.times(1000) ?: 0L)
            val formatIn = NumberFormatUtils.formatUnitTwoDecimals(day5In.orZero())
            val formatOut = NumberFormatUtils.formatUnitTwoDecimals(day5Out.orZero())
            // The net value is inflow minus outflow (300 - 100 = 200); a null day5In gives 0 even
            // when day5Out is present.
            val formatNetIn = NumberFormatUtils.formatUnitTwoDecimals(day5In?.let {
                it - day5Out.orZero()
            }.orZero())
            val charSequence = "截至$date" + "的近5个交易日，资金"
            val text = SpannableStringBuilder(charSequence)
            // The span starts at 2, skipping the two-character prefix, and stops at length - 1, so
            // only the amount is red and the trailing comma keeps the default color.
            SpannableString("流入$formatIn，").let {
                it.setSpan(
                    ForegroundColorSpan(getColor(activity, R.color.common_brand_red)),
                    2,
                    it.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.append(it)
            }
            SpannableString("流出$formatOut，").let {
                it.setSpan(
                    ForegroundColorSpan(getColor(activity, R.color.common_quote_green)),
                    2,
                    it.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.append(it)
            }
            // This prefix has three characters, so the span starts at 3; the color comes from
            // getRateTextColor applied to the same net value formatted above.
            SpannableString("净流入$formatNetIn。").let {
                it.setSpan(
                    ForegroundColorSpan(
                        QuoteUtils.getRateTextColor(
                            activity,
                            day5In?.let { dayIn -> dayIn - day5Out.orZero() }.orZero()
                        )
                    ),
                    3,
                    it.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.append(it)
            }
            viewBinding.tvLeftMainOut.text = formatOut
            viewBinding.tvRightMainIn.text = formatIn
            viewBinding.tvCurrentTime.text = date
            viewBinding.tvContent.text = text
            viewBinding.percentView.levelPercent = percent
            // setGone removes the placeholder from layout entirely, unlike the invisible toggles
            // in showEmptyState.
            viewBinding.percentView.setVisible()
            viewBinding.defaultView.setGone()
            viewBinding.tvMainNetIn.text = NumberFormatUtils.formatUnitTwoDecimals(this.mainNetIn.orZero())
            viewBinding.tvMainOut.text = NumberFormatUtils.formatUnitTwoDecimals(this.mainOut.orZero())
            viewBinding.tvMainNetIn.setTextColor(
                QuoteUtils.getRateTextColor(
                    activity,
                    this.mainNetIn.orZero()
                )
            )
            viewBinding.tvPositionRank.text = this.rankRateRise.toString()

            // Positive values get an explicit "+" (3 becomes "+3"); zero and negatives print as
            // they are ("0", "-2"). A null rankRise leaves the previous text untouched.
            rankRise?.toInt()?.let {
                if (it > 0) {
                    viewBinding.tvRankRise.text = "+$it"
                } else {
                    viewBinding.tvRankRise.text = "$it"
                }
            }

            // Only the rank number is tinted, across its full length; "/totalCount" is appended
            // without a span, giving for example a colored "12" followed by "/300".
            val rank = SpannableStringBuilder()
            SpannableString(this.rank.toString()).let {
                it.setSpan(
                    ForegroundColorSpan(
                        getColor(activity, R.color.color_flow_rank)
                    ),
                    0,
                    it.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                rank.append(it)
            }
            SpannableString("/${this.totalCount}").let {
                rank.append(it)
            }
            viewBinding.tvHsRank.text = rank

            // mainRate is treated as a fraction and scaled to a percent (0.0523 formats from
            // 5.23), while the color is taken from the unscaled value, which has the same sign.
            val formatMainRate = QuoteUtils.formatNumber(this.mainRate.orZero() * 100)
            viewBinding.tvMainRate.text = "$formatMainRate%"
            viewBinding.tvMainRate.setTextColor(
                QuoteUtils.getRateTextColor(
                    activity,
                    this.mainRate.orZero()
                )
            )

            viewBinding.tvSuperPrice.text = NumberFormatUtils.formatUnitTwoDecimals(this.superPureIn.orZero())
            viewBinding.tvBigPrice.text = NumberFormatUtils.formatUnitTwoDecimals(this.bigPureIn.orZero())
            viewBinding.tvMediumPrice.text = NumberFormatUtils.formatUnitTwoDecimals(this.mediumPureIn.orZero())
            viewBinding.tvSmallPrice.text = NumberFormatUtils.formatUnitTwoDecimals(this.smallPureIn.orZero())
            // Colors are set only for non-null values, so a null field shows a formatted zero but
            // keeps its earlier text color.
            superPureIn?.let {
                viewBinding.tvSuperPrice.setTextColor(
                    QuoteUtils.getRateTextColor(activity, it)
                )
            }
            bigPureIn?.let {
                viewBinding.tvBigPrice.setTextColor(
                    QuoteUtils.getRateTextColor(activity, it)
                )
            }
            mediumPureIn?.let {
                viewBinding.tvMediumPrice.setTextColor(
                    QuoteUtils.getRateTextColor(activity, it)
                )
            }
            smallPureIn?.let {
                viewBinding.tvSmallPrice.setTextColor(
                    QuoteUtils.getRateTextColor(activity, it)
                )
            }

            // The order here fixes the chart: super, big, medium and small become x positions 0 to
            // 3.
            val listOf = listOf(
                this.superPureIn.orZero(),
                this.bigPureIn.orZero(),
                this.mediumPureIn.orZero(),
                this.smallPureIn.orZero()
            )

            val dataSet = arrayListOf<BarEntry>()//数据生成
            for (i in listOf.indices) {
                val value = listOf[i].toFloat()
                val entry = BarEntry((i * 1F), value)
                // Each bar gets its own color from its value, so inflows and outflows are told
                // apart per bar rather than by a data-set color.
                entry.color = QuoteColorUtils.getQuoteColor(activity, listOf[i])
                dataSet.add(entry)
            }
            // The data set has no label, values are not drawn, and a width of 0.5 fills half of
            // each unit-wide slot between x positions.
            val barDataSet = BarDataSet(dataSet, null)
            val barData = BarData(barDataSet)
            barData.setDrawValues(false)//值不显示
            barData.barWidth = 0.5f
            viewBinding.barChartView.data = barData//数据放入图中
            // 左侧Y轴样式
            viewBinding.barChartView.axisLeft.apply {
                c0(false)
                a0(false)
                b0(false)
                N0(true)
                S0(getColor(activity, R.color.common_divider_gray))
                T0(1f)
            }
            //简化chart设置
            ChartUtils.disableChartDecorations(viewBinding.barChartView)
            // Forces a redraw so the new data and the settings above appear at once.
            viewBinding.barChartView.invalidate()
        }
    }

    /**
     * onShow and onHide are empty hooks with no effect on the views.
     */
    fun onShow() {
    }

    fun onHide() {
    }
}
