package com.soltetec.newstar.support.widget;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.g.e_2;
import com.github.mikephil.charting.g.k_2;

/**
 * Custom renderer that allows to skip certain number of label on x-axis
 *
 */

public class SkipLabelRenderer extends com.github.mikephil.charting.f.r {

    /**
     * The count runs on across redraws, so which labels get skipped can shift from one frame to
     * the next.
     */
    private int labelCounter = 0;


    public SkipLabelRenderer(k_2 viewPortHandler, XAxis xAxis, com.github.mikephil.charting.g.h_2 transformer) {
        super(viewPortHandler, xAxis, transformer);
    }


    @Override
    protected void g(Canvas c, String formattedLabel, float x, float y, e_2 anchor, float angleDegrees) {

        //draw four labels, then skip one
        if(labelCounter < 4) {
            super.g(c, formattedLabel, x, y, anchor, angleDegrees);
            labelCounter++;
        } else {
            // The fifth call draws nothing and restarts the count. Labels 1–4 are drawn, 5 is
            // skipped, 6–9 are drawn.
            labelCounter = 0;
        }
    }
}
