/*
 * Line chart that draws one average-line data set, coloured by comparing its last value with a
 * cached average. render records the tag used to look up that average and, once the view is
 * attached, posts a RenderTask; an earlier pending task is removed first, so only the newest one
 * runs. The task sets fill and line colour, installs the data, derives left-axis bounds with a 5%
 * margin and, when an average exists, adds a dashed limit line at it. Subclasses may change the
 * line width and the limit line styling.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.soltetec.newstar.R
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgCache
import kotlin.math.max
import kotlin.math.min

open class SimpleAvgChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {

    private val renderTask = RenderTask()

    /**
     * Key for AvgCache.getAvgValue; it is set on every render call, even when the entity is null.
     */
    private var renderTag: String = ""

    /**
     * Render requests are dropped until onAttachedToWindow sets this flag.
     */
    private var attached = false

    init {
        initChart()
    }

    private fun initChart() {
        setMaxVisibleValueCount(0)
        i0(0f, 0f, 0f, 0f)
        description = null
        isScaleYEnabled = false
        isScaleXEnabled = false
        setPinchZoom(false)
        setDoubleTapToZoomEnabled(false)
        setLogEnabled(false)
        setAutoPerformHighlight(false)
        setCustomScaleEnable(true)
        rendererXAxis.transformer.t(241)
        legend.g(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setGridBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        configureAxes()
    }

    private fun configureAxes() {
        xAxis.apply {
            n0(0.5f)
            Y(-0.5f)
            c0(false)
            l(0f)
            i(10f)
            b0(false)
            a0(false)
            T()
            U()
            Y(0f)
            X(241f)
        }
        axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            h(Color.parseColor("#FF868D9D"))
            h0(Color.parseColor("#FFE5E5E5"))
            c0(false)
            k0(0.5f)
            setLabelCount(5, true)
            k(0f)
            i(9f)
            b0(false)
            a0(false)
            J0(true)
            L0(true)
        }
        axisRight.apply {
            g(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    fun render(dataEntity: SimpleAvgEntity?, uniqueTag: String) {
        renderTag = uniqueTag
        dataEntity?.let {
            Log.i("技术选股", "RenderUI：$uniqueTag")
            postRender(it)
        }
    }

    private fun postRender(dataEntity: SimpleAvgEntity) {
        if (attached) {
            // Cancels a still-pending run, so the single shared RenderTask is queued at most once
            // and runs with the newest entity.
            removeCallbacks(renderTask)
            renderTask.setEntity(dataEntity)
            post(renderTask)
        }
    }

    /**
     * RenderTask calls this with the cached average value.
     */
    open protected fun createPreCloseLine(preClose: Float): LimitLine {
        val limitLine = LimitLine(preClose)
        limitLine.w(0.5f)
        limitLine.v(Color.parseColor("#BBBBBB"))
        // Dashes are 6 px long with 6 px gaps, starting 4 px into the pattern.
        limitLine.enableDashedLine(6f, 6f, 4f)
        return limitLine
    }

    open protected fun getLineWidth(): Float {
        return 0.5f
    }

    inner class RenderTask : Runnable {
        private var entity: SimpleAvgEntity? = null

        fun setEntity(dataEntity: SimpleAvgEntity?) {
            this.entity = dataEntity
        }

        override fun run() {
            if (attached) {
                val dataEntity = entity
                if (dataEntity == null) {
                    (data as LineData).clearValues()
                    postInvalidate()
                    return
                }
                val avgValue = AvgCache.getAvgValue(renderTag)
                val maxValue = dataEntity.high
                val minValue = dataEntity.low
                val lastValue = dataEntity.last
                dataEntity.dataSet.apply {
                    // A last value above the average selects red, below selects green and equal
                    // selects grey; the line colour below follows the same three cases.
                    fillDrawable =
                            if (lastValue > avgValue) ContextCompat.getDrawable(context, R.drawable.bg_avg_red_line)
                            else if (lastValue < avgValue) ContextCompat.getDrawable(context, R.drawable.bg_avg_green_line)
                            else ContextCompat.getDrawable(context, R.drawable.bg_avg_grey_line)
                    color =
                            if (lastValue > avgValue) Color.parseColor("#FE2F32")
                            else if (lastValue < avgValue) Color.parseColor("#00A622")
                            else Color.parseColor("#666666")
                    lineWidth = this@SimpleAvgChart.getLineWidth()
                }
                setData(LineData(dataEntity.dataSet))
                axisLeft.S()
                // Example: avg 10, high 12 and low 9 give finalMax 12, finalMin 9 and a margin of
                // 0.15, so X gets 12.15 and Y gets 8.85. Taking max and min of high and low also
                // covers an entity whose high is below its low.
                if (avgValue > 0) {
                    val finalMax = max(avgValue, max(maxValue, minValue))
                    val finalMin = min(avgValue, min(maxValue, minValue))
                    val scale = (finalMax - finalMin) * 0.05f
                    axisLeft.apply {
                        X(finalMax + scale)
                        Y(finalMin - scale)
                    }
                    // The average line is added only when there are entries to draw against it.
                    if (dataEntity.dataSet.entryCount > 0) {
                        axisLeft.m(createPreCloseLine(avgValue))
                    }
                } else {
                    // Without a positive average, only high and low set the range; if they are
                    // equal, the margin is 0.
                    val finalMax = max(maxValue, minValue)
                    val finalMin = min(maxValue, minValue)
                    val scale = (finalMax - finalMin) * 0.05f
                    axisLeft.apply {
                        X(finalMax + scale)
                        Y(finalMin - scale)
                    }
                }
                postInvalidate()
            }
        }

    }

}
