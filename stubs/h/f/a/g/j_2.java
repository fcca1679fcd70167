// Stand-in for the newchart fork's LineChartRenderer (obfuscated h.f.a.g.j_2): a plain stand-in
// holding the chart (i); t tells whether a highlight has a touch point.
package h.f.a.g;

public class j_2 extends com.newchart.charting.renderer.DataRenderer {
    protected h.f.a.e.e_2 i;

    public j_2(h.f.a.e.e_2 chart, h.f.a.a.a animator, h.f.a.h.f_2 viewPortHandler) {
        super(animator, viewPortHandler);
        i = chart;
    }
    protected boolean t(h.f.a.d.c_2 high) { return !Float.isNaN(high.i()) && !Float.isNaN(high.j()); }
}
