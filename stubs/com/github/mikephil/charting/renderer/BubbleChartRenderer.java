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
}
