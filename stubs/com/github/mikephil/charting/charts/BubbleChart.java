// Stand-in for MPAndroidChart's BubbleChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BubbleData;

public class BubbleChart extends BarLineChartBase<BubbleData> implements com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider {
    public BubbleChart(Context context) { super(context); }
    public BubbleChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BubbleChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    @Override
    protected void x() {
        super.x();
        s = mRenderer = new com.github.mikephil.charting.renderer.BubbleChartRenderer(this, v, u_2);
    }
    @Override public BubbleData getBubbleData() { return getData(); }
}
