// Stand-in for MPAndroidChart's LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.LineData;

/**
 * Serves its own data as the line data for its line renderer.
 */
public class LineChart extends BarLineChartBase<LineData> implements com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        s = mRenderer = new com.github.mikephil.charting.renderer.LineChartRenderer(this, v, u_2);
    }
    @Override public LineData getLineData() { return getData(); }
}
