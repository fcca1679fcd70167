/*
 * Base class for text label renderers tied to a YAxis. The constructor sets up an anti-aliased
 * paint from the axis typeface and text size. It also fixes the label's left, top and baseline
 * positions from the viewport offsets. Subclasses implement drawLabels and can receive a
 * ChartLabelView through setLabelView.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.model.TimeLabel;
import com.nortevio.chart.view.ChartLabelView;

import java.util.List;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;

public abstract class LabelRenderer {
    protected final YAxis axis;
    protected Paint paint;
    protected float labelLeft;
    protected float labelBaseline;
    protected float labelTop;
    protected h.f.a.c.b_2 formatter;
    protected ChartLabelView labelView;

    public LabelRenderer(YAxis axis, ViewPortHandler viewPortHandler) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(axis.getTypeface());
        this.paint.setTextSize(axis.getTextSize());
        // The label starts 10 pixels to the right of the viewport's left offset.
        this.labelLeft = viewPortHandler.offsetLeft() + 10;
        // labelTop adds the axis y offset to the viewport's top offset.
        this.labelTop = viewPortHandler.offsetTop() + axis.getYOffset();
        this.axis = axis;
        // The baseline sits 0.8 times the Utils.calcTextHeight value for "A" below labelLeft. Example: labelLeft
        // 10 and a measure of 20 give 26.
        this.labelBaseline = this.labelLeft + Utils.calcTextHeight(this.paint, "A") * 2 / 2.5f;
        // The formatter is built with 2, and getFormatter returns this same instance.
        this.formatter = new h.f.a.c.b_2(2);
    }

    /**
     * Subclasses draw from labels. The LatestPriceLabelRenderer subclass reads only the first
     * label.
     */
    public abstract void drawLabels(Canvas canvas, List<TimeLabel> labels);

    public h.f.a.c.f_2 getFormatter() {
        return formatter;
    }

    public void setLabelView(ChartLabelView labelView) {
        this.labelView = labelView;
    }
}
