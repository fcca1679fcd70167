// Stand-in for MPAndroidChart's renderer.BubbleChartRenderer; see f.d.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class BubbleChartRenderer extends com.github.mikephil.charting.f.BubbleChartRenderer {
    public BubbleChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }

    // patched library settings, kept for drawing: r/s the largest and smallest bubble size, and
    // two switches (q, u) and a size (t) known only by their obfuscated letters
    private boolean q, u;
    private float t;
    private int maxBubbleSize, minBubbleSize;
    public void q(boolean enabled) { q = enabled; }
    public void r(int size) { maxBubbleSize = size; }
    public void s(int size) { minBubbleSize = size; }
    public void t(float size) { t = size; }
    public void u(boolean enabled) { u = enabled; }
    public int getMaxBubbleSize() { return maxBubbleSize; }
    public int getMinBubbleSize() { return minBubbleSize; }

    // draws each entry as a filled circle in its colour at (x, y), sized by the square root of its
    // share of the set's largest size (between the smallest and largest bubble size, in dp, where set),
    // and the value formatter's label at its centre
    @Override
    public void drawData(android.graphics.Canvas c) {
        com.github.mikephil.charting.data.BubbleData data = mChart == null ? null : mChart.getBubbleData();
        if (data == null) return;
        float reference = Math.min(a_4.contentWidth(), a_4.contentHeight());
        for (int s = 0; s < data.getDataSetCount(); s++) {
            com.github.mikephil.charting.d.b.c_2 set = data.getDataSetByIndex(s);
            if (set == null || !set.isVisible()) continue;
            com.github.mikephil.charting.utils.Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                com.github.mikephil.charting.data.BubbleEntry e = set.getEntryForIndex(i);
                float[] pt = {e.getX(), e.getY()};
                trans.pointValuesToPixel(pt);
                float share = set.getMaxSize() <= 0 ? 1f : (float) Math.sqrt(e.getSize() / set.getMaxSize());
                float diameter = maxBubbleSize > 0
                        ? com.github.mikephil.charting.g.j_2.convertDpToPixel(minBubbleSize + (maxBubbleSize - minBubbleSize) * share)
                        : share * reference;
                mRenderPaint.setStyle(android.graphics.Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                c.drawCircle(pt[0], pt[1], diameter / 2f, mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    mValuePaint.setColor(set.getValueTextColor(i));
                    mValuePaint.setTextSize(set.getValueTextSize());
                    mValuePaint.setTextAlign(android.graphics.Paint.Align.CENTER);
                    String label = set.getValueFormatter().b(e.getY(), e, s, a_4);
                    c.drawText(label == null ? "" : label, pt[0], pt[1] - (mValuePaint.descent() + mValuePaint.ascent()) / 2f, mValuePaint);
                }
            }
        }
    }
}
