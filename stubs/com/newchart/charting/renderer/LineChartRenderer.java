// Stand-in for the newchart fork's LineChartRenderer: holds the chart (i)
// and draws each visible line data set as a plain polyline in its colour and width through the
// transformer of its axis; t tells whether a highlight has a touch point.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineDataSet;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected h.f.a.e.e_2 i;

    public LineChartRenderer(h.f.a.e.e_2 chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        i = chart;
    }
    @Override
    public void drawData(Canvas c) {
        if (i.getLineData() == null) return;
        for (LineDataSet set : i.getLineData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() < 2) continue;
            Path path = new Path();
            boolean open = false;
            for (int k = 0; k < set.getEntryCount(); k++) {
                Entry entry = set.getEntryForIndex(k);
                if (entry == null || Float.isNaN(entry.getVal())) { open = false; continue; }
                float[] pt = {entry.getXIndex(), entry.getVal() * d.getPhaseY()};
                i.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                if (open) path.lineTo(pt[0], pt[1]); else path.moveTo(pt[0], pt[1]);
                open = true;
            }
            f.setStyle(Paint.Style.STROKE);
            f.setColor(set.getColor());
            f.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, f);
        }
    }
    protected boolean t(Highlight high) { return !Float.isNaN(high.i()) && !Float.isNaN(high.j()); }
}
