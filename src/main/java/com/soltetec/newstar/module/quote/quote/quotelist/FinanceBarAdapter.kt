/*
 * Draws each adapter item, a list of BKFinance entries, as one bar chart page with one bar per
 * entry. Bar height is the absolute value of getFormatMainIn, and its sign picks the colour. The
 * entry itself is stored as the bar's data, so BarValueFormatter can print the signed figure above
 * the bar. Chart taps report the page position through clickListener, which the owner must assign.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ShortLabelFormatter
import com.sina.ggt.httpprovider.data.BKFinance

internal class FinanceBarAdapter :
    BaseQuickAdapter<List<BKFinance>, BaseViewHolder>(R.layout.item_quote_list_bk_finance, ArrayList()) {
    /**
     * Reads the attached BKFinance instead of value, because value is the absolute bar height and
     * has lost its sign. For example, an entry of -3 draws a bar of height 3 but is labelled from
     * -3.
     */
    private object BarValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            val bkFinance = entry.data as BKFinance
            return QuoteUtils.formatNumber(bkFinance.getFormatMainIn(), 0, "", true)
        }
    }

    /**
     * Receives the page's layout position, which the fragment uses as a title index. Must be set
     * before any chart is tapped.
     */
    lateinit var clickListener: ((Int) -> Unit)

    /**
     * Six value-text colours, one per bar index 0..5, seeded red-named for the first three and
     * green-named for the last three. convert overwrites each slot the page uses, so every label
     * takes its bar's colour.
     */
    private val colors by lazy {
        arrayOf(
            ContextCompat.getColor(mContext, R.color.kc_main_red_one),
            ContextCompat.getColor(mContext, R.color.kc_main_red_one),
            ContextCompat.getColor(mContext, R.color.kc_main_red_one),
            ContextCompat.getColor(mContext, R.color.kc_main_green_six),
            ContextCompat.getColor(mContext, R.color.kc_main_green_six),
            ContextCompat.getColor(mContext, R.color.kc_main_green_six)
        )
    }

    /**
     * A null list leaves no entries, giving a chart with no bars.
     */
    override fun convert(helper: BaseViewHolder, list: List<BKFinance>?) {
        val mainIn = ContextCompat.getColor(mContext, R.color.kc_main_red_one)
        val mainOut = ContextCompat.getColor(mContext, R.color.kc_main_green_six)
        val mainZero = ContextCompat.getColor(mContext, R.color.common_quote_gray)
        val mChartView = helper.getView<BarChart>(com.soltetec.uranus.R.id.chart_view)
        val barEntryList =  ArrayList<BarEntry>()
        val labels = ArrayList<String>()
        // layoutPosition is read when the tap happens, so it reflects the page's current place in
        // the list.
        mChartView.setOnClickListener {
            clickListener.invoke(helper.layoutPosition)
        }

        // The x value is the entry's index, so bars sit at 0, 1, 2 in list order. Above zero uses
        // mainIn, below zero uses mainOut, and exactly zero uses gray.
        list?.forEachIndexed { i, entity ->
            val barEntry = BarEntry(
                i.toFloat(),
                Math.abs(entity.getFormatMainIn()).toFloat(),
                entity
            )
            if (entity.getFormatMainIn() > 0) {
                barEntry.color = mainIn
                colors[i] = mainIn
            } else if (entity.getFormatMainIn() < 0) {
                barEntry.color = mainOut
                colors[i] = mainOut
            } else {
                barEntry.color = mainZero
                colors[i] = mainZero
            }
            labels.add(entity.SecurityName)
            barEntryList.add(barEntry)
        }

        // One unlabelled data set holds every bar of the page.
        val barData = BarData(listOf(BarDataSet(barEntryList, "")))

        barData.setValueTextSize(11f)
        // map turns the array into the List this call takes. Colour i applies to the value text of
        // bar i.
        barData.setValueTextColors(colors.map { it })
        barData.setValueFormatter(BarValueFormatter)
        // Width in x units, and bars sit one unit apart, so half of each unit is bar and half is
        // gap.
        barData.barWidth = 0.5F

        mChartView.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            c0(true)
            a0(true)
            b0(false)
            V(Color.parseColor("#EDEFF3"))
            z0(true)
            f0(1f)
            // Labels are the SecurityName values collected in bar order, so label i names bar i.
            p0(ShortLabelFormatter(labels))
            l0(barEntryList.size)
            l(5f)
            i(10f)
            h(Color.parseColor("#FF333333"))
        }
        mChartView.axisRight.apply {
            a0(false)
            c0(false)
            b0(false)
        }
        mChartView.axisLeft.apply {
            Y(0f)
            c0(false)
            a0(false)
            b0(false)
        }
        mChartView.description.g(false)
        mChartView.setExtraBottomOffset(5f)
        mChartView.legend.g(false)
        mChartView.setScaleEnabled(false)
        // Data is assigned after every axis and chart option is set, and invalidate redraws with
        // all of them.
        mChartView.data = barData
        mChartView.invalidate()

    }
}
