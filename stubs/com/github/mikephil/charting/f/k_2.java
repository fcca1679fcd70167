// Stand-in for MPAndroidChart's LineChartRenderer (obfuscated f.k_2): a plain stand-in holding the
// chart (n / mChart); each data set is drawn as a plain polyline in its colour, width and dash
// through the transformer of its axis (NaN values break it), highlight lines are drawn.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.d.b.f_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

/**
 * Draws no entry circles or values here, unlike MPAndroidChart's LineChartRenderer.
 */
public class k_2 extends l {
    protected com.github.mikephil.charting.d.a.g_2 n;
    protected com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider mChart;

    public k_2(com.github.mikephil.charting.d.a.g_2 chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        n = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider) chart;
    }

    /**
     * This is always a straight polyline over every entry, whatever the set's mode, with no fill.
     * MPAndroidChart's renderer also draws cubic and stepped lines and fills, and only within the
     * visible x bounds.
     */
    public void drawDataSet(Canvas c, f_2 dataSet) {
        android.graphics.Path path = new android.graphics.Path();
        boolean open = false;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null || Float.isNaN(e.getY())) { open = false; continue; }
            float[] pt = {e.getX(), e.getY() * b.getPhaseY()};
            n.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pt);
            if (open) path.lineTo(pt[0], pt[1]); else path.moveTo(pt[0], pt[1]);
            open = true;
        }
        this.c.setStyle(android.graphics.Paint.Style.STROKE);
        this.c.setColor(dataSet.getColor());
        this.c.setStrokeWidth(dataSet.getLineWidth());
        this.c.setPathEffect(dataSet.getDashPathEffect());
        c.drawPath(path, this.c);
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = n.getLineData();
        if (lineData == null) return;
        for (f_2 set : lineData.getDataSets()) if (set.isVisible()) drawDataSet(c, set);
    }

    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
        LineData lineData = n.getLineData();
        if (lineData == null || indices == null) return;
        for (com.github.mikephil.charting.highlight.Highlight high : indices) {
            f_2 set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            com.github.mikephil.charting.g.MPPointD pix = n.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * b.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
