/*
 * Draws x-axis labels and vertical grid lines from a list of FloatValueHolder entries supplied
 * through setEntries, not from the axis's computed labels. Each entry gives its text through
 * getValue() and its pixel x through getExtra(). renderAxisLabels prepares the paint and picks the
 * y from the axis position, then drawLabels aligns the first entry left, the last right and the
 * rest centred.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.model.FloatValueHolder;


import java.util.ArrayList;
import java.util.List;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.XAxis;

public class XAxisRenderer extends com.newchart.charting.renderer.XAxisRenderer {
    /**
     * The list starts empty, so nothing is drawn until setEntries is called.
     */
    private List<FloatValueHolder> entries = new ArrayList<>();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void computeAxis(float min, List<String> labels) {
        // The parent's result does not fill entries.
        super.computeAxis(min, labels);
    }

    @Override
    protected void drawLabels(Canvas c, float yOffset) {
        // A single entry is aligned left, because the i == 0 branch is tested first.
        for (int i = 0; i < entries.size(); ++i) {
            if (i == 0) {
                f.setTextAlign(Paint.Align.LEFT);
            } else if (i == entries.size() - 1) {
                f.setTextAlign(Paint.Align.RIGHT);
            } else {
                f.setTextAlign(Paint.Align.CENTER);
            }
            c.drawText(entries.get(i).getValue(), entries.get(i).getExtra(), yOffset, f);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!i.isEnabled() ||
                !i.isDrawLabelsEnabled()) {
            return;
        }
        if (entries.isEmpty()) {
            return;
        }
        // off is a 2 dp gap that separates the labels from the content edges.
        float off = Utils.convertDpToPixel(2f);

        f.setTypeface(i.getTypeface());
        // The paint is reset from the axis on every call before drawLabels uses it.
        f.setTextSize(i.getTextSize());
        f.setColor(i.getTextColor());

        if (i.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(c, a_4.offsetLeft() - off);
        } else if (i.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, a_4.contentBottom() + i.mLabelHeight);
        } else if (i.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, a_4.contentBottom() - off);
        } else if (i.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
            drawLabels(c, a_4.offsetLeft() + off + i.mLabelHeight);
        } else {
            // Any other position draws every entry twice, once above the content and once below
            // it. The lower row sits an extra 1.6 × off further down.
            drawLabels(c, a_4.offsetLeft() - off);
            drawLabels(c, a_4.contentBottom() + i.mLabelHeight + off * 1.6f);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!i.isDrawGridLinesEnabled() ||
                !i.isEnabled()) {
            return;
        }

        // Fewer than two entries draw no grid lines at all. Only entries flagged visible
        // get a line.
        if (entries.size() < 2) {
            return;
        }

        e.setColor(i.getGridColor());
        e.setStrokeWidth(i.getGridLineWidth());
        e.setPathEffect(i.m());

        // Each visible entry gives a vertical line at its getExtra() x, from a_4.offsetLeft() down
        // to a_4.contentBottom().
        for (FloatValueHolder entry : entries) {
            if (entry.isVisible()) {
                c.drawLine(entry.getExtra(), a_4.offsetLeft(), entry.getExtra(), a_4.contentBottom(), e);
            }
        }
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it are drawn.
     */
    public void setEntries(List<FloatValueHolder> entries) {
        this.entries = entries;
    }
}
