// Stand-in for the newchart fork's CombinedChartRenderer (obfuscated h.f.a.g.d_2): sub-renderers
// (l) for the chart's data kinds in draw order, made before the data is set (the fork's charts
// replace entries of l() while they are built); each draw step is passed to all of them.
package h.f.a.g;

import android.graphics.Canvas;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.renderer.DataRenderer;

import java.util.ArrayList;
import java.util.List;

public class d_2 extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();

    public d_2(CombinedChart chart, h.f.a.a.a animator, h.f.a.h.f_2 viewPortHandler) {
        super(animator, viewPortHandler);
        for (CombinedChart.a order : chart.drawOrder()) {
            switch (order) {
                case LINE: mRenderers.add(new j_2(chart, animator, viewPortHandler)); break;
                case CANDLE: mRenderers.add(new c_2(chart, animator, viewPortHandler)); break;
                default: break;
            }
        }
    }
    public List<DataRenderer> l() { return mRenderers; }
    @Override public void drawData(Canvas c) { for (DataRenderer r : mRenderers) r.drawData(c); }
    @Override public void f(Canvas c, h.f.a.d.c_2[] indices) { for (DataRenderer r : mRenderers) r.f(c, indices); }
    @Override public void setXStepWidth(float w) { super.setXStepWidth(w); for (DataRenderer r : mRenderers) r.setXStepWidth(w); }
}
