/*
 * For a highlighted point on a line chart, shows the trading day and the percentage moves of a
 * stock, its index and its plate. The values come from a list set through setData and are looked
 * up by the entry's x. Each value is coloured by its sign and shown with a percent sign. The
 * marker is then placed beside the point, on the side facing the chart's wider half, at a vertical
 * position that does not depend on the point.
 */
package com.soltetec.newstar.module.techstockselect.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.android.kotlin.ext.color
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.techstockselect.QuoteDataInfo
import org.jetbrains.anko.textColor

/**
 * @Description: 三条线
 */
class StockTrendLineChartMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    /**
     * Must line up with the chart entries: entry x 0 maps to the first element. While null, the
     * texts are left unchanged.
     */
    private var quoteData: List<QuoteDataInfo>? = null

    // 显示在图表上的偏移量
    private val offsetResult = MPPointF()

    private fun setValueColor(view: TextView, value: Float) {

        // Example: 1.5 gets the rise colour, -0.2 the fall colour, and exactly 0 the stop colour.
        when {
            value > 0 -> {
                // 正
                view.textColor = context.color(R.color.stock_rish)
            }
            value < 0 -> {
                // 负
                view.textColor = context.color(R.color.stock_fall)
            }
            else -> {
                // 等
                view.textColor = context.color(R.color.stock_stop)
            }
        }
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        if (e == null) {
            return
        }

        if (chartView is LineChart) {
            // e.x is truncated to an index, so entries must sit at whole positions 0 to size - 1;
            // an index outside the list throws from get.
            quoteData?.get(e.x.toInt())?.also { quote ->

                // 时间
                findViewById<TextView>(R.id.tv_time).text = quote.tradingDay

                // 个股涨跌值
                val tvStockValue = findViewById<DinBoldTextView>(R.id.tv_stock_value)

                setValueColor(tvStockValue, quote.stockTrends)
                // 大盘涨跌值
                val tvIndexValue = findViewById<DinBoldTextView>(R.id.tv_index_value)
                setValueColor(tvIndexValue, quote.indexTrends)
                // 板块涨跌值
                val tvPlateValue = findViewById<DinBoldTextView>(R.id.tv_plate_value)
                setValueColor(tvPlateValue, quote.plateTrends)

                // 个股标签
                findViewById<TextView>(R.id.tv_stock_label).text = "${quote.stockName}："
                // 大盘标签
                findViewById<TextView>(R.id.tv_index_label).text = "${quote.indexName}："
                // 板块标签
                findViewById<TextView>(R.id.tv_plate_label).text = "${quote.plateName}："


                // 个股涨跌值
                tvStockValue.text = "${QuoteUtils.formatNumber(quote.stockTrends.toDouble())}%"

                // 大盘涨跌值
                tvIndexValue.text = "${QuoteUtils.formatNumber(quote.indexTrends.toDouble())}%"

                // 板块涨跌值
                tvPlateValue.text = "${QuoteUtils.formatNumber(quote.plateTrends.toDouble())}%"

            }
        }
        // Runs even when no text changed, so the base marker still measures and lays itself out.
        super.refreshContent(e, highlight)
    }


    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {

        // Starts from getOffset's x of 8dp, which is kept only when posX is exactly the chart's
        // midpoint.
        offsetResult.x = offset.x

        // chartView.right / 2 is integer division. Example at density 2 with a 120-pixel marker:
        // posX 400 on a chart whose right is 600 is past 300, so the x offset is -120 - 16 = -136
        // and the marker sits left of the point.
        if (posX > chartView.right / 2) {
            offsetResult.x = -width.toFloat() - 8.dp
        } else if (posX < chartView.right / 2) {
            offsetResult.x = 8.dp.toFloat()
        }

        // Adding -posY cancels the point's height, so the vertical position comes only from the
        // viewport handler value.
        offsetResult.y = -posY + chartView.viewPortHandler.I()

        // The same object is returned on every call and is overwritten by the next call.
        return offsetResult
    }

    override fun getOffset(): MPPointF {
        // A new point on each call: 8dp to the right and one marker height up.
        return MPPointF(8.dp.toFloat(), -height.toFloat())
    }

    fun setData(quoteListData: List<QuoteDataInfo>?) {
        // Only stores the list; the texts change on the next highlight.
        quoteData = quoteListData
    }
}
