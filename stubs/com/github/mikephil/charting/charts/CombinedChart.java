// Stand-in for MPAndroidChart's CombinedChart: line, bar, scatter, candle and bubble data in one
// chart, drawn in the draw order (a plain CombinedChartRenderer).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;

/**
 * Keeps the combined data and bar flags for its renderer; each typed getter gives that part of the
 * data, or null before data is set.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider,
        com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider, com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }
    /** DrawOrder under its obfuscated name */
    public enum a { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled = false;
    private boolean mDrawBarShadow = false;
    protected DrawOrder[] mDrawOrder;

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        setHighlighter(new com.github.mikephil.charting.c.c(this));
        s = mRenderer = new com.github.mikephil.charting.f.CombinedChartRenderer(this, v, u_2);
    }
    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (s instanceof com.github.mikephil.charting.f.f_2) ((com.github.mikephil.charting.f.f_2) s).j();
        if (s != null) s.h();
    }
    @Override public CombinedData getCombinedData() { return getData(); }
    @Override public LineData getLineData() { return b_5 == null ? null : b_5.getLineData(); }
    @Override public BarData getBarData() { return b_5 == null ? null : b_5.getBarData(); }
    @Override public ScatterData getScatterData() { return b_5 == null ? null : b_5.getScatterData(); }
    @Override public CandleData getCandleData() { return b_5 == null ? null : b_5.getCandleData(); }
    @Override public BubbleData getBubbleData() { return b_5 == null ? null : b_5.getBubbleData(); }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    @Override public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }
    public void setDrawValueAboveBar(boolean e) { mDrawValueAboveBar = e; }
    public void setHighlightFullBarEnabled(boolean e) { mHighlightFullBarEnabled = e; }
    public void setDrawBarShadow(boolean e) { mDrawBarShadow = e; }
    public DrawOrder[] getDrawOrder() { return mDrawOrder; }
    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) mDrawOrder = order; }
    public void setDrawOrder(a[] order) {
        if (order == null || order.length == 0) return;
        DrawOrder[] o = new DrawOrder[order.length];
        for (int i = 0; i < order.length; i++) o[i] = DrawOrder.valueOf(order[i].name());
        mDrawOrder = o;
    }
}
