/*
 * Chart marker popup for a LineChart that shows the trade day and three return percentages for the
 * highlighted x index, each colored by sign. The data comes from a list of DragonDetails that
 * setData must supply before a highlight occurs. refreshContent then reads the list element at
 * entry.x. The offset methods place the popup on the side of the touch point away from the chart's
 * right half. They also fix its vertical position regardless of how high the touch is.
 */
package com.soltetec.newstar.module.dragon.compose.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.dragon.DragonDetails
import org.jetbrains.anko.textColor

@SuppressLint("ViewConstructor")
class IncomeTrendMaskView(context: Context?, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    /**
     * Reused and returned by every getOffsetForDrawingAtPoint call instead of allocating a new
     * point each time.
     */
    private val offsetResult = MPPointF()

    private var dragonDetails: List<DragonDetails>? = null

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        if (entry == null) return
        if (chartView is LineChart) {
            // entry.x is read as a list position; with no list set, no text is updated but the
            // marker still calls super.
            dragonDetails?.get(entry.x.toInt())?.let {
                findViewById<TextView>(R.id.tvTime)?.text =
                    DateUtils2.formatTimestamp(it.tradeDay ?: 0L)
                findViewById<DinBoldTextView>(R.id.tvIncome).text =
                    QuoteUtils.formatRatioPercent(it.groupEarnings, 100.0)
                applyTrendColor(findViewById<DinBoldTextView>(R.id.tvIncome), it.groupEarnings?.toFloat()?:0f)

                findViewById<DinBoldTextView>(R.id.tvHS).text =
                    QuoteUtils.formatRatioPercent(it.hs300Earnings, 100.0)
                applyTrendColor(findViewById<DinBoldTextView>(R.id.tvHS), it.hs300Earnings?.toFloat()?:0f)


                findViewById<DinBoldTextView>(R.id.tvSh50).text =
                    QuoteUtils.formatRatioPercent(it.sh50Earnings, 100.0)
                applyTrendColor(findViewById<DinBoldTextView>(R.id.tvSh50), it.sh50Earnings?.toFloat()?:0f)
            }
        }
        super.refreshContent(entry, highlight)
    }

    /**
     * 设置数值描述颜色的趋势
     */
    private fun applyTrendColor(textView: TextView?, value: Float) {
        // Positive values get the rise color and negative values the fall color. Zero gets the
        // flat color, and that includes null values, which the callers map to 0f.
        when {
            value > 0f -> textView?.textColor =
                ContextCompat.getColor(context, R.color.stock_rish)
            value < 0f -> textView?.textColor =
                ContextCompat.getColor(context, R.color.stock_fall)
            else -> textView?.textColor =
                ContextCompat.getColor(context, R.color.stock_stop)
        }
    }

    override fun getOffset(): MPPointF = MPPointF(8.dp2px().toFloat(), -height.toFloat())

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        offsetResult.x = offset.x
        // chartView.right / 2 is integer division. With right = 1000, posX = 700 puts the popup
        // fully left of the point (its width plus 8dp). posX = 300 puts it 8dp to the right, and
        // exactly 500 keeps getOffset's 8dp.
        if (posX > chartView.right / 2) {
            offsetResult.x = -width.toFloat() - 8.dp2px()
        } else if (posX < chartView.right / 2) {
            offsetResult.x = 8.dp2px().toFloat()
        }

        // Adding -posY cancels the touch height, so the popup's top lands at the value from
        // viewPortHandler.I() whichever point is highlighted.
        offsetResult.y = -posY + chartView.viewPortHandler.I()

        return offsetResult
    }

    fun setData(dragonDetails: List<DragonDetails>?) {
        this.dragonDetails = dragonDetails
    }
}
