// Stand-in for the newchart fork's Renderer: the viewport handler (a_4) and the visible x index
// bounds (calcXBounds).
package com.newchart.charting.renderer;

import com.newchart.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler a_4;
    /** visible x index bounds (obfuscated b, c) */
    protected int b = 0, c = 0;

    public Renderer(ViewPortHandler viewPortHandler) { a_4 = viewPortHandler; }

    public void calcXBounds(h.f.a.e.b_2 dataProvider, int xAxisModulus) {
        int low = dataProvider.getLowestVisibleXIndex();
        int high = dataProvider.getHighestVisibleXIndex();
        int subLow = (low % xAxisModulus == 0) ? xAxisModulus : 0;
        b = Math.max((low / xAxisModulus) * xAxisModulus - subLow, 0);
        c = Math.min((high / xAxisModulus) * xAxisModulus + xAxisModulus, (int) dataProvider.getXChartMax());
    }
}
