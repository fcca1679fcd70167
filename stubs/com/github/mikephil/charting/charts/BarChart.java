// Stand-in for MPAndroidChart's BarChart: bar switches, group bars and x range with half bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> implements com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider {
    protected boolean mHighlightFullBarEnabled = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        s = mRenderer = new com.github.mikephil.charting.renderer.BarChartRenderer(this, v, u_2);
        setHighlighter(new com.github.mikephil.charting.c.a(this));
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
    }
    @Override
    protected void calcMinMax() {
        if (mFitBars) j.calculate(b_5.getXMin() - b_5.getBarWidth() / 2f, b_5.getXMax() + b_5.getBarWidth() / 2f);
        else j.calculate(b_5.getXMin(), b_5.getXMax());
        n0.calculate(b_5.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT), b_5.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT));
        o0.calculate(b_5.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT), b_5.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT));
    }
    @Override public BarData getBarData() { return getData(); }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
    /**
     * The flag is only stored and reported in this stub; in the library BarChart's
     * getHighlightByTouchPoint uses it to return the touched bar's highlight with stack index -1,
     * so the whole stacked bar is selected.
     */
    @Override public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getBarData() == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        getBarData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
    public void highlightValue(float x, int dataSetIndex, int stackIndex) { highlightValue(new com.github.mikephil.charting.highlight.Highlight(x, dataSetIndex, stackIndex), false); }
    // obfuscated names
    public void o0(float width) { if (getBarData() != null) getBarData().setBarWidth(width); }
}
