// Stand-in for MPAndroidChart's LegendRenderer (obfuscated f.j): a plain stand-in (draws nothing).
package com.github.mikephil.charting.f;

import android.graphics.Canvas;

public class j extends p {
    protected com.github.mikephil.charting.components.e_2 mLegend;
    public j(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.e_2 legend) {
        super(viewPortHandler);
        mLegend = legend;
    }
    public void computeLegend(com.github.mikephil.charting.data.ChartData<?> data) {}
    public void renderLegend(Canvas c) {}
    // obfuscated name
    public void e(Canvas c) { renderLegend(c); }
}
