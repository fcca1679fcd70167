// Stand-in for the newchart fork's CombinedChart: line, bar and candle data in one chart, drawn
// in the draw order by the combined renderer, which is made once, so the
// sub-renderers the chart's subclasses put in its place stay when data is set.
package com.newchart.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.newchart.charting.data.BarData;
import com.newchart.charting.data.CandleData;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.LineData;
import com.newchart.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> implements h.f.a.e.e_2, h.f.a.e.c_2, h.f.a.e.a {
    /** VOLUME: the fork's volume bars */
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER, VOLUME }

    protected DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, v, u);
    }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }
    protected DrawOrder[] getDrawOrder() { return mDrawOrder; }
    /** the draw order as the chart's subclasses give it */
    public DrawOrder[] drawOrder() { return getDrawOrder(); }
    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) mDrawOrder = order; }
}
