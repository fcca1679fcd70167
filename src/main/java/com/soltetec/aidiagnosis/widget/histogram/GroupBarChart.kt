/*
 * Bar chart that replaces onDraw with its own fixed sequence of calls on the axis renderers,
 * mRenderer and the legend renderer, and installs histogram renderers in x(). m() runs only on the
 * first draw after construction or after setData, because setData clears isOffsetsPrepared. Axis
 * calls whose axis has N() true run before the clipped mRenderer.c pass. Those with N() false run
 * after mRenderer.d, so the two groups sit on opposite sides of the data drawing.
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData

class GroupBarChart(context: Context?, attrs: AttributeSet?) : BarChart(context, attrs) {

    override fun onDraw(canvas: Canvas?) {
        if (!isOffsetsPrepared) {
            m()
            isOffsetsPrepared = true
        }
        // This check comes after the m() step, so the flag is set even without data, and no later
        // call in this method runs.
        if (mData === null) {
            return
        }

        N(canvas)
        if (M) {
            K()
        }
        if (mAxisLeft.f()) {
            mAxisRendererLeft.a(mAxisLeft.K, mAxisLeft.J, mAxisLeft.H0())
        }
        if (mAxisRight.f()) {
            mAxisRendererRight.a(mAxisRight.K, mAxisRight.J, mAxisRight.H0())
        }
        if (mXAxis.f()) {
            mXAxisRenderer.a(mXAxis.K, mXAxis.J, false)
        }
        if (J()) {
            mRenderer.e(canvas, E)
        }
        mXAxisRenderer.o(canvas)
        mAxisRendererLeft.k(canvas)
        mAxisRendererRight.k(canvas)
        mXAxisRenderer.p(canvas)
        mAxisRendererLeft.l(canvas)
        mAxisRendererRight.l(canvas)
        mXAxisRenderer.v(canvas)
        if (mXAxis.f() && mXAxis.N()) {
            mXAxisRenderer.u(canvas)
        }
        if (mAxisLeft.f() && mAxisLeft.N()) {
            mAxisRendererLeft.m(canvas)
        }
        if (mAxisRight.f() && mAxisRight.N()) {
             mAxisRendererRight.m(canvas)
        }
        // mRenderer.c draws inside the o() clip, and restoreToCount removes that clip so d() and
        // the axis calls that follow draw unclipped.
        val clipRestoreCount = canvas!!.save()
        canvas.clipRect(mViewPortHandler.o())
        mRenderer.c(canvas)
        canvas.restoreToCount(clipRestoreCount)
        mRenderer.d(canvas)
        if (mXAxis.f() && !mXAxis.N()) {
            mXAxisRenderer.u(canvas)
        }
        if (mAxisLeft.f() && !mAxisLeft.N()) {
            mAxisRendererLeft.m(canvas)
        }
        if (mAxisRight.f() && !mAxisRight.N()) {
             mAxisRendererRight.m(canvas)
        }
        mXAxisRenderer.n(canvas)
        mAxisRendererLeft.j(canvas)
        mAxisRendererRight.j(canvas)
        // When S() holds, mRenderer.g is clipped to o() the same way; otherwise it runs on the
        // unclipped canvas.
        if (S()) {
            val clipRestoreCount2 = canvas.save()
            canvas.clipRect(mViewPortHandler.o())
            mRenderer.g(canvas)
            canvas.restoreToCount(clipRestoreCount2)
        } else {
            mRenderer.g(canvas)
        }
        mLegendRenderer.e(canvas)
        p(canvas)
        f0(canvas)
        q(canvas)
    }



    /**
     * 初始化BarChart
     */
    override fun x() {
        super.x()
        //左边轴文字渲染
        mAxisRendererLeft = HistogramAxisRenderer(viewPortHandler, mAxisLeft, mLeftAxisTransformer)
        //BarChart渲染
        mRenderer = HistogramHighlightRenderer(0.2f, 0.1f, this, mAnimator, mViewPortHandler)

    }

    /**
     * Clearing the flag before super.setData makes the next onDraw call m() again for the new
     * data.
     */
    override fun setData(data: BarData?) {
        isOffsetsPrepared = false
        super.setData(data)
    }
    // 添加标志位
    private var isOffsetsPrepared = false

}
