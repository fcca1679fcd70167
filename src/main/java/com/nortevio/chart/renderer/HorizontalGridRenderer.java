/*
 * Draws the horizontal grid lines of a y axis and leaves out the first and last entries. Each
 * inner entry value is converted to a pixel y and drawn as one path running to a_4.contentRight().
 * When the axis is disabled or grid lines are turned off, nothing is drawn.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;


public class HorizontalGridRenderer extends com.newchart.charting.renderer.YAxisRenderer {

    public HorizontalGridRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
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
        // The paint takes the axis grid colour, width and path effect once, and every line drawn
        // below shares it.
        e.setPathEffect(i.m());

        Path gridLinePath = new Path();


        // draw all grid lines between axes starting from second to penultimate
        for (int i = 1; i < this.i.mEntryCount; i++) {
            // The last index is skipped. With mEntryCount 5, lines are drawn only for entries 1, 2
            // and 3.
            if (i == this.i.mEntryCount - 1) {
                continue;
            }
            // set the line coordinates & draw line
            position[1] = this.i.mEntries[i];
            // Only position[1] is filled in, so the x value converted along with it stays 0.
            d.pointValuesToPixel(position);

            gridLinePath.moveTo(a_4.offsetTop(), position[1]);
            gridLinePath.lineTo(a_4.contentRight(), position[1]);
            c.drawPath(gridLinePath, e);

            // Resetting the path means each drawPath call draws only the current line.
            gridLinePath.reset();
        }
    }
}
