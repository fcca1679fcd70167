// Stand-in for the newchart fork's CandleStickChartRenderer (obfuscated h.f.a.g.c_2): a plain
// stand-in holding the chart (i); k draws one data set (nothing here), l tells whether a highlight
// has a touch point; n draws the value texts.
package h.f.a.g;

import android.graphics.Canvas;
import com.newchart.charting.data.CandleDataSet;

public class c_2 extends com.newchart.charting.renderer.DataRenderer {
    protected h.f.a.e.c_2 i;
    /** value text drawer */
    protected f_2 n = new f_2();

    public c_2(h.f.a.e.c_2 chart, h.f.a.a.a animator, h.f.a.h.f_2 viewPortHandler) {
        super(animator, viewPortHandler);
        i = chart;
    }
    @Override
    public void drawData(Canvas c) {
        if (i.getCandleData() == null) return;
        for (CandleDataSet set : i.getCandleData().getDataSets()) if (set.isVisible()) k(c, set);
    }
    protected void k(Canvas c, CandleDataSet dataSet) {}
    protected boolean l(h.f.a.d.c_2 high) { return !Float.isNaN(high.i()) && !Float.isNaN(high.j()); }
}
