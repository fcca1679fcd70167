// Stand-in for MPAndroidChart's XAxisRendererRadarChart (obfuscated f.t): labels around the web.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import com.github.mikephil.charting.charts.RadarChart;

public class t extends r {
    protected RadarChart mChart;
    public t(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, RadarChart chart) {
        super(viewPortHandler, xAxis, null);
        mChart = chart;
    }
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!h.isEnabled() || !h.isDrawLabelsEnabled() || mChart.getData() == null) return;
        e.setTypeface(h.getTypeface());
        e.setTextSize(h.getTextSize());
        e.setColor(h.getTextColor());
        com.github.mikephil.charting.g.e_2 drawLabelAnchor = new com.github.mikephil.charting.g.e_2(0.5f, 0.25f);
        float sliceangle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        com.github.mikephil.charting.g.MPPointF center = mChart.getCenterOffsets();
        int count = mChart.getData().getMaxEntryCountSet() == null ? 0 : mChart.getData().getMaxEntryCountSet().getEntryCount();
        for (int i = 0; i < count; i++) {
            String label = h.getValueFormatter().a(i, h);
            float angle = (sliceangle * i + mChart.getRotationAngle()) % 360f;
            double rad = Math.toRadians(angle);
            // The unrotated mLabelWidth and mLabelHeight stand here where the library uses the
            // rotated label sizes, so rotated labels land at another distance from the web.
            float dist = mChart.getYRange() * factor + h.mLabelWidth / 2f;
            float x = (float) (center.x + dist * Math.cos(rad));
            float y = (float) (center.y + dist * Math.sin(rad)) - h.mLabelHeight / 2f;
            g(c, label, x, y, drawLabelAnchor, h.getLabelRotationAngle());
        }
    }
}
