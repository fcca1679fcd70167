package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nortevio.chart.theme.ChartTheme;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;


public class YAxisRenderer extends com.newchart.charting.renderer.YAxisRenderer {

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void computeAxis(float min, float max) {
        super.computeAxis(min, max);
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // Middle label index. With mEntryCount = 5 it is 2, so labels 3 and 4 take the up colour, 0 and 1
        // the down colour, and 2 keeps the axis colour.
        int index = i.mEntryCount / 2;
        for (int i = 0; i < this.i.mEntryCount; i++) {
            String text = this.i.getFormattedLabel(i);

                // When R() is false, the last label is never drawn.
                if (!this.i.isDrawTopYLabelEntryEnabled() && i >= this.i.mEntryCount - 1) {
                    return;
                }

                // positions holds x,y pairs, so label i reads its y from slot 2i+1. The array
                // needs at least 2u values.
                float y = positions[i * 2 + 1] + offset;
            // A top label too close to a_4.offsetLeft() is pushed down so it is not clipped.
            if (i == this.i.mEntryCount - 1 && y < (a_4.offsetLeft() + offset + 10.0F)) {
                y += 10.0F + offset;
            }
            // ascent() is negative, so this usually lifts a bottom label back above a_4.contentHeight().
            if (i == 0 && y >= (a_4.contentHeight())) {
                y += (f
                        .ascent() + f
                        .descent()) / 2.0f;
            }

            int color = this.i.getTextColor();
            if (i > index) {
                color = ChartTheme.defaultTheme.palette.riseColor;
            } else if (i < index) {
                color = ChartTheme.defaultTheme.palette.fallColor;
            }
            f.setColor(color);
            c.drawText(text, fixedPosition, y, f);
        }
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        super.renderAxisLabels(canvas);
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        super.renderAxisLine(canvas);
    }

    /**
     * Draws the grid lines to the screen.
     */
    @Override
    public void renderGridLines(Canvas c) {


        if (!i.isDrawGridLinesEnabled() ||
                !i.isEnabled()) {
            return;
        }

        float[] position = new float[2];

        e.setColor(i.getGridColor());
        e.setStrokeWidth(i.getGridLineWidth());
        e.setPathEffect(i.m());

        Path gridLinePath = new Path();


        // draw all grid lines between axes starting from second to penultimate
        for (int i = 1; i < this.i.mEntryCount; i++) {
            if (i == this.i.mEntryCount - 1) {
                continue;
            }
            // set the line coordinates & draw line
            position[1] = this.i.mEntries[i];
            d.pointValuesToPixel(position);

            gridLinePath.moveTo(a_4.offsetTop(), position[1]);
            gridLinePath.lineTo(a_4.contentRight(), position[1]);
            c.drawPath(gridLinePath, e);

            // The Path is reused, so it must be reset or earlier lines would be redrawn each pass.
            gridLinePath.reset();
        }
    }

    @Override
    public void renderLimitLines(Canvas canvas) {
        super.renderLimitLines(canvas);
    }
}
