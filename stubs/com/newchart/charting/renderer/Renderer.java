// Stand-in for the newchart fork's Renderer: the viewport handler (a_4) and the visible x index
// bounds (calcXBounds, obfuscated a).
package com.newchart.charting.renderer;

public abstract class Renderer {
    protected h.f.a.h.f_2 a_4;
    protected int mMinX = 0, mMaxX = 0;

    public Renderer(h.f.a.h.f_2 viewPortHandler) { a_4 = viewPortHandler; }

    public void a(h.f.a.e.b_2 dataProvider, int xAxisModulus) {
        int low = dataProvider.getLowestVisibleXIndex();
        int high = dataProvider.getHighestVisibleXIndex();
        int subLow = (low % xAxisModulus == 0) ? xAxisModulus : 0;
        mMinX = Math.max((low / xAxisModulus) * xAxisModulus - subLow, 0);
        mMaxX = Math.min((high / xAxisModulus) * xAxisModulus + xAxisModulus, (int) dataProvider.getXChartMax());
    }
}
