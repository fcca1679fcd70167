/*
 * Extends BarChart with its own offsets, visible-range bounds, transformers and renderers, then
 * paints dashed limit lines and a column of value labels after each f0 pass. setLimitValues
 * supplies the bounds and up to three limits, which drawLimitLines maps to y positions.
 * setAxisLabelValue supplies the values that drawAxisLabels prints, ending left of u_2.i(). x()
 * installs BottomPaddingViewPortHandler as u_2 before the other objects are built, so the
 * transformers and renderers created there share it. Touch coordinates reach the highlighter with
 * y before x.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.f.v;
import com.soltetec.newstar.base.format.NumberFormatUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChipHorizontalBarChart extends BarChart {

    /**
     * Reused by drawAxisLabels to measure every label, so drawing allocates no Rect.
     */
    private Rect textBounds = new Rect();

    private final RectF contentRect = new RectF();
    protected float[] pointBuffer = new float[2];

    //限定值
    private Double maxValue;
    /**
     * Both bounds must be non-null for any limit line to be drawn. Each limit may be null on its
     * own, which skips only that line.
     */
    private Double minValue;
    private Float purpleLimit;
    private Float blueLimit;
    private Float orangeLimit;

    /**
     * Must be set through setAxisLabelValue before the first f0 pass, because drawAxisLabels
     * iterates it without a null check.
     */
    private ArrayList<Float> axisLabelValues;

    private final Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChipHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setStrokeWidth(com.github.mikephil.charting.utils.Utils.convertDpToPixel(0.5f));
        // Dashes and gaps are 10 px each, starting at phase 0; the stroke width is 0.5 dp
        // converted to pixels.
        limitPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(10f));
        labelPaint.setColor(Color.parseColor("#999999"));
    }

    /**
     * Places label i at u_2.g()/4*i plus half the text height, so five values spread over u_2.g().
     * The first label is instead pinned below u_2.j() by its height plus 3 dp, and the last sits
     * half its height above u_2.f(). Example: with u_2.g() of 400 and 20 px text, label 2 lands at
     * 210. Every label ends 3 dp before u_2.i().
     */
    private void drawAxisLabels(Canvas canvas) {
        for (int i = 0; i < axisLabelValues.size(); i++) {
            String labelString = NumberFormatUtils.formatFixed2(axisLabelValues.get(i));
            labelPaint.getTextBounds(labelString, 0, labelString.length(), textBounds);
            float positionY = (u_2.g() / 4f) * i + (textBounds.height() / 2f);
            if (i == 0) {
                positionY = u_2.j() + textBounds.height() + com.github.mikephil.charting.utils.Utils.convertDpToPixel(3);
            } else if (i == axisLabelValues.size() - 1) {
                positionY = u_2.f() - (textBounds.height() / 2f);
            }
            canvas.drawText(labelString, 0, labelString.length(),
                    u_2.i() - textBounds.width() - com.github.mikephil.charting.utils.Utils.convertDpToPixel(3f),
                    positionY, labelPaint);
        }
    }

    private void drawLimitLines(Canvas c) {
        if (maxValue == null || minValue == null) {
            return;
        }
        // Each limit maps to y = u_2.g() * (max - limit) / (max - min), so the max lands at 0 and
        // the min at u_2.g(). Example: max 10, min 0, limit 7.5 and u_2.g() of 400 give y 100.
        // When max equals min the divisor is zero and the coordinate becomes infinite or NaN.
        float limitRange = (float) (maxValue - minValue);
        if (purpleLimit != null) {
            limitPaint.setColor(Color.parseColor("#CB62E9"));
            double start = u_2.g() * (maxValue - purpleLimit) / limitRange;
            c.drawLine(0, (float) start, u_2.k(), (float) (u_2.g() * (maxValue - purpleLimit) / limitRange), limitPaint);
        }
        if (blueLimit != null) {
            limitPaint.setColor(Color.parseColor("#5C9FFF"));
            c.drawLine(0, (float) (u_2.g() * (maxValue - blueLimit) / limitRange), u_2.k(), (float) (u_2.g() * (maxValue - blueLimit) / limitRange), limitPaint);
        }
        if (orangeLimit != null) {
            limitPaint.setColor(Color.parseColor("#F6942C"));
            c.drawLine(0, (float) (u_2.g() * (maxValue - orangeLimit) / limitRange), u_2.k(), (float) (u_2.g() * (maxValue - orangeLimit) / limitRange), limitPaint);
        }
    }

    /**
     * super.f0 runs first, so the limit lines and labels paint over whatever it draws, with lines
     * drawn before labels.
     */
    @Override
    protected void f0(Canvas canvas) {
        super.f0(canvas);
        drawLimitLines(canvas);
        drawAxisLabels(canvas);
    }

    @Override
    public float getHighestVisibleX() {
        // k receives C0, and C0's e field is read afterwards; the result never exceeds j.J.
        f(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).k(u_2.h(), u_2.j(), C0);
        return (float) Math.min(j.J, C0.e);

    }

    @Override
    public float getLowestVisibleX() {
        // Mirrors getHighestVisibleX, but starts from u_2.f() and never goes below j.K.
        f(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).k(u_2.h(), u_2.f(), B0);
        return (float) Math.max(j.K, B0.e);

    }

    @Override
    protected void h0() {
        // Each transformer is paired with the axis it was built with in x(): s0 with o0 and r0
        // with n0. Both receive j.L before j.K.
        s0.p(o0.K, o0.L, j.L, j.K);
        r0.p(n0.K, n0.L, j.L, j.K);
    }

    @Override
    public void m() {
        // contentRect.left feeds offsetBottom, contentRect.top feeds offsetLeft and
        // contentRect.bottom feeds offsetTop. u_2.K receives them in that order, so each variable
        // is used by its position, not by its name.
        float offsetLeft = 0.0F, offsetRight = 0.0F, offsetTop = 0.0F, offsetBottom = 0.0F;
        M(contentRect);
        offsetBottom += contentRect.left;
        offsetLeft += contentRect.top;
        offsetRight += contentRect.right;
        offsetTop += contentRect.bottom;
        // Each axis adds its u0 result only when I0() is true. n0 measures with p0 and o0 with q0,
        // matching the pairs built in x().
        if (n0.I0()) {
            offsetLeft += n0.u0(p0.c());
        }

        if (o0.I0()) {
            offsetTop += o0.u0(q0.c());
        }

        com.github.mikephil.charting.components.XAxis xAxis = j;
        float xLabelWidth = xAxis.mLabelRotatedWidth;
        // The x-axis label width counts only when xAxis.f() holds: BOTTOM adds it to offsetBottom,
        // TOP to offsetRight and BOTH_SIDED to both, and any other position adds nothing.
        if (xAxis.f()) {
            if (xAxis.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += xLabelWidth;
            } else if (xAxis.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.TOP) {
                offsetRight += xLabelWidth;
            } else if (xAxis.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelWidth;
                offsetRight += xLabelWidth;
            }
        }

        // The extra offsets follow the same crosswise mapping: extra top goes to offsetLeft, extra
        // left to offsetBottom and extra bottom to offsetTop.
        offsetLeft += this.getExtraTopOffset();
        offsetRight += this.getExtraRightOffset();
        offsetTop += this.getExtraBottomOffset();
        offsetBottom += this.getExtraLeftOffset();
        u_2.K(offsetBottom, offsetLeft, offsetRight, offsetTop);
        if (a_4) {
            Log.i("MPAndroidChart", "offsetLeft: " + offsetBottom + ", offsetTop: " + offsetLeft + ", offsetRight: " + offsetRight + ", offsetBottom: " + offsetTop);
            Log.i("MPAndroidChart", "Content: " + u_2.o().toString());
        }

        // g0 and then h0 run only after u_2.K holds the new offsets.
        g0();
        this.h0();
    }

    /**
     * Only stores the values, so the lines change on the next f0 pass.
     */
    public void setLimitValues(@Nullable Double min, @Nullable Double max,
                               @Nullable Float purple, @Nullable Float blue, @Nullable Float orange) {
        this.minValue = min;
        this.maxValue = max;
        this.purpleLimit = purple;
        this.blueLimit = blue;
        this.orangeLimit = orange;
    }

    @Nullable
    @Override
    public com.github.mikephil.charting.c.d_2 s(float x, float y) {

        // Without b_5 there is nothing to pick, so null is returned, with a log entry only when
        // a_4 is set. Otherwise y is passed before x to the highlighter's a.
        if (b_5 == null) {
            if (a_4)
                Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else
            return this.getHighlighter().a(y, x);
    }

    /**
     * Kept by reference, so later changes to the passed list show up in the next drawing.
     */
    public void setAxisLabelValue(@NotNull ArrayList<Float> axisLabelValues) {
        this.axisLabelValues = axisLabelValues;
    }

    @Override
    public void setVisibleXRangeMaximum(float maxXRange) {
        // The scale is j.L divided by the requested range; with j.L of 100 and a range of 20,
        // u_2.R gets 5. A range of zero gives an infinite or NaN scale.
        float xScale = j.L / maxXRange;
        u_2.R(xScale);
    }

    @Override
    public void setVisibleXRangeMinimum(float minXRange) {
        // Uses the same ratio as setVisibleXRangeMaximum, but hands it to u_2.P.
        float xScale = j.L / minXRange;
        u_2.P(xScale);
    }

    @Override
    protected float[] t(com.github.mikephil.charting.c.d_2 h) {
        return new float[]{h.f(), h.e()};
    }

    @Override
    protected void x() {
        // Set before super.x(), so super.x() and every transformer and renderer built below
        // receive BottomPaddingViewPortHandler.
        u_2 = new BottomPaddingViewPortHandler();
        super.x();
        // These assignments run after super.x(), so they replace anything it assigned to the same
        // fields. r0 and s0 must exist before p0, q0 and t0 take them.
        r0 = new com.github.mikephil.charting.g.i_2(u_2, n0, j);
        s0 = new com.github.mikephil.charting.g.i_2(u_2, o0, j);
        s = new com.github.mikephil.charting.f.i_2(this, v, u_2);
        this.setHighlighter(new com.github.mikephil.charting.c.e_2(this));
        p0 = new v(u_2, n0, r0);
        q0 = new v(u_2, o0, s0);

        // ValueLabelRenderer takes r0, the transformer paired with n0, and this chart.
        t0 = new ValueLabelRenderer(u_2, j, r0, this);
    }

}
