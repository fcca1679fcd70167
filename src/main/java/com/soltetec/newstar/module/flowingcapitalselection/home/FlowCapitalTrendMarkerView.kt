/*
 * Chart marker for a line chart that shows the trading day and three trend percentages for the
 * highlighted point. The values come from a list passed in through setData. The entry's x value is
 * used as an index into that list, so the list has to line up with the chart's x positions.
 * getOffsetForDrawingAtPoint puts the marker to the left of the touch on the right half of the
 * chart and to the right on the left half. It sets the vertical position from the viewport handler
 * rather than from the touch height, and reuses one MPPointF for every draw.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.content.Context
import android.widget.TextView
import com.lorneza.StockFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalQuoteDataInfo

class FlowCapitalTrendMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    /**
     * Reused on every draw by getOffsetForDrawingAtPoint instead of creating a new point each
     * time.
     */
    private val markerOffset = MPPointF()

    private var quoteDataList: List<FlowCapitalQuoteDataInfo>? = null

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {

        if (entry == null) {
            return
        }

        val chart = chartView
        // The text is filled in only when the host chart is a LineChart; otherwise the views keep
        // whatever they showed before.
        if (chart is LineChart) {

            quoteDataList?.let {
                // The x value is truncated to an index, so x 3.0 reads element 3; x must lie
                // within the list's bounds.
                val dataInfo = it[entry.x.toInt()]
                // Each trend is treated as a fraction and multiplied by 100, then formatted signed
                // with two decimals and a percent sign. For example, 0.0523 becomes 5.23 with its
                // sign and "%".
                dataInfo?.let { quoteDataInfo ->
                    (findViewById(R.id.tv_time) as TextView).text =
                        quoteDataInfo.tradingDay?.run {
                            // A ten-character trading day loses its first two characters and shows
                            // the remaining eight; a value of any other length is shown unchanged.
                            if (length == 10) {
                                substring(2)
                            } else {
                                quoteDataInfo.tradingDay
                            }

                        }
                    (findViewById(R.id.tv_stock_label) as TextView).text = "本策略收益"
                    (findViewById(R.id.tv_index_label) as TextView).text = "上证指数收益"
                    (findViewById(R.id.tv_plate_label) as TextView).text = "沪深300收益"
                    (findViewById(R.id.tv_stock_value) as DinBoldTextView).text =
                        StockFormatter.formatSignedNumber((quoteDataInfo.stockTrends * 100).toDouble(), true, 2, true) + "%"
                    (findViewById(R.id.tv_index_value) as DinBoldTextView).text =
                        StockFormatter.formatSignedNumber((quoteDataInfo.indexTrends * 100).toDouble(), true, 2, true) + "%"
                    (findViewById(R.id.tv_plate_value) as DinBoldTextView).text =
                        StockFormatter.formatSignedNumber((quoteDataInfo.plateTrends * 100).toDouble(), true, 2, true) + "%"

                }
            }
        }
        // Called after the texts are set so the base MarkerView can finish its own refresh.
        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {
        // Places the marker 8dp to the right of the point and one marker height above it.
        return MPPointF(8.dp2px().toFloat(), (-height).toFloat())
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // Starts from getOffset's x value, which is kept only when posX equals exactly half of the
        // chart's right edge.
        markerOffset.x = offset.x
        //防止超出屏幕
        if (posX > chartView.right / 2) {
            // On the right half, the marker moves left by its own width plus 8dp, so its right
            // edge ends 8dp left of the point.
            markerOffset.x = (-width).toFloat() - (8.dp2px().toFloat())
        } else if (posX < chartView.right / 2) {
            markerOffset.x = (8.dp2px().toFloat())
        }
        // Adding -posY cancels the touch height, so the marker's top sits at the value I() returns
        // whatever point is highlighted.
        markerOffset.y = -posY + chartView.viewPortHandler.I()
        return markerOffset
    }

    /**
     * 设置MarkerView数据源
     */
    fun setData(list: List<FlowCapitalQuoteDataInfo>?) {
        // Keeps the list reference; refreshContent reads it on each highlight, and a null list
        // leaves the texts unchanged.
        quoteDataList = list
    }
}
