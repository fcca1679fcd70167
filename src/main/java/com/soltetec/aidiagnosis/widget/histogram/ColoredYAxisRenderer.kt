/*
 * Draws the right-axis labels of a line chart, giving each label its own colour and an optional
 * custom x position. For each label, e takes x from offsetCalculator, or from fixedPosition when
 * offsetCalculator is null. It then colours the label through getLabelColor, which reads the axis
 * value array o and passes the value to colorMapper. The default offsetCalculator also
 * right-aligns mAxisLabelPaint as a side effect, before measuring back from viewPortHandler.m().
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.f.u
import com.github.mikephil.charting.g.k_2
import com.soltetec.aidiagnosis.util.ColorResolver

/**
 * 自定义Y轴渲染器，支持自定义刻度文字颜色
 */
class ColoredYAxisRenderer(
    context: Context,
    private val chart: BarLineChartBase<LineData>,
    private val colorMapper: ((Float) -> Int?)? = { curValue: Float ->
        ColorResolver.resolveDefaultColor(curValue.toDouble(), context)
    },
    private val offsetCalculator: ((Paint, k_2, YAxis, BarLineChartBase<LineData>) -> Float)? = { paint, viewPortHandler, yAxis, chart ->
        // 根据对齐方式设置画笔
        paint.textAlign = Paint.Align.RIGHT
        val extraOffset = yAxis.d() + chart.extraRightOffset
        viewPortHandler.m() - extraOffset
    }
) : u(chart.viewPortHandler, chart.getAxisRight(), chart.f(YAxis.AxisDependency.RIGHT)) {

    /**
     * 重写绘制轴标签方法，支持自定义颜色和位置
     */
    override fun e(
        c: Canvas,
        fixedPosition: Float,
        positions: FloatArray,
        offset: Float
    ) {
        // 获取位置，有自定义计算时以其结果为准
        val x = offsetCalculator?.invoke(mAxisLabelPaint, mViewPortHandler, mYAxis, chart) ?: fixedPosition

        // 循环绘制每个标签
        val from = if (!mYAxis.C0()) 1 else 0
        // from is 1 unless C0() holds, and to drops the last index unless F0() holds; for example,
        // q = 5 with both false draws indices 1 to 3.
        val to = if (mYAxis.F0()) mYAxis.q else mYAxis.q - 1
        for (i in from until to) {
            // 获取标签文本
            val text = mYAxis.v(i)

            val colorInt:Int = getLabelColor(i)
            // 设置当前标签的颜色
            mAxisLabelPaint.color = colorInt

            // 计算y坐标
            val y = positions[i * 2 + 1] + offset

            // 调整标签的y坐标
            var adjustedY = y
            // When A0() holds, shiftedY subtracts 2.5 × (offset − e()) from y. If that result
            // falls below j(), the label moves by the same amount the other way instead. Otherwise
            // the shift applies only when y exceeds f(), and the label stays at y in between.
            if (mYAxis.A0()) {
                val shiftedY = y - (offset - mYAxis.e()) * 2.5f
                if (shiftedY < mViewPortHandler.j()) {
                    adjustedY = y + (offset - mYAxis.e()) * 2.5f
                } else if (y > mViewPortHandler.f()) {
                    adjustedY = shiftedY
                }
            }
            // 绘制标签
            c.drawText(text, x, adjustedY, mAxisLabelPaint)
        }
    }

    /**
     * 获取标签颜色
     * @param index 标签索引
     * @return 标签颜色
     */
    private fun getLabelColor(index: Int): Int {
        // 检查索引有效性
        if (index >= mYAxis.o.size || index < 0) {
            return mYAxis.a()//默认颜色
        }

        // 获取标签值
        val value = mYAxis.o[index]

        // 优先使用自定义颜色映射
        return colorMapper?.invoke(value) ?: mYAxis.a()
    }
}
