/*
 * Draws a candle-only K-line chart that marks a support price and a resistance price twice. Each
 * price gets a dashed red limit line on the left axis. Each also gets a labelled overlay, painted
 * after the base drawing pass by a SupportResistanceRenderer that is created on first use.
 * setSupportResistance stores both prices and rebuilds the lines, and the draw pass later reads
 * the stored prices to place the labels.
 */
package com.soltetec.newstar.module.techstockselect.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.CandleDataSet
import com.soltetec.android.kotlin.ext.color
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R

/**
 * @Description: 个股k线支撑阻力位置渲染
 */
class GpKlineChartView<T : ChartDataBuilder> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : KlineChartView<T>(context, attrs, defStyleAttr) {

    /**
     * Both prices start at 0f, so until setSupportResistance runs the overlay is placed at the
     * pixel for the value 0.
     */
    private var supportPrice: Float = 0f
    private var resistancePrice: Float = 0f
    /**
     * Created by the first draw that finds a candle data set, then reused for every later frame.
     */
    private val renderLazy = lazy {
        SupportResistanceRenderer()
    }

    override fun getDrawOrders(): Array<CombinedChart.a> = arrayOf(CombinedChart.a.CANDLE)

    private fun drawLimitLines(supportPrice: Float, resistancePrice: Float) {
        val supportLine = LimitLine(supportPrice).apply {
            w(1f)
            v(this@GpKlineChartView.context.color(R.color.common_brand_red))
            enableDashedLine(2.dp.toFloat(), 2.dp.toFloat(), 0f)
        }

        val resistanceLine = LimitLine(resistancePrice).apply {
            w(1f)
            v(this@GpKlineChartView.context.color(R.color.common_brand_red))
            enableDashedLine(2.dp.toFloat(), 2.dp.toFloat(), 0f)
            // Only the resistance line moves its label to the bottom right; the support line keeps
            // the library's default label position.
            labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        }

        axisLeft.run {
            S()
            m(supportLine)
            m(resistanceLine)
        }
    }

    fun setSupportResistance(supportValue: Float, resistenceValue: Float) {
        this.supportPrice = supportValue
        this.resistancePrice = resistenceValue
        drawLimitLines(supportValue, resistenceValue)
    }

    override fun p(canvas: Canvas?) {
        // The labels are painted after the base pass so they sit on top of it. Nothing is added
        // when there is no candle data or the first data set is not a CandleDataSet.
        super.p(canvas)
        (candleData?.getDataSetByIndex(0) as? CandleDataSet)?.also { dataSet ->
            val transformer = getTransformer(dataSet.axisDependency)
            // Prices are converted with the transformer of the data set's own axis, so the overlay
            // follows the candles' scale and zoom.
            val y1 = transformer.getPixelForValues(0f, supportPrice)
            val y2 = transformer.getPixelForValues(0f, resistancePrice)

            renderLazy.value.drawSupportResistance(canvas, y1, y2, "支撑位 ${NumberFormatUtil.formatScale(supportPrice.toDouble(), 2)}", "阻力位 ${NumberFormatUtil.formatScale(resistancePrice.toDouble(), 2)}")
        }
    }
}
