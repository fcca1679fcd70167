// Stand-in for the newchart fork's BarLineScatterCandleDataProvider (obfuscated h.f.a.e.b_2).
package h.f.a.e;

import com.newchart.charting.utils.Transformer;
import com.newchart.charting.components.YAxis;

public interface b_2 extends d_2 {
    Transformer getTransformer(YAxis.AxisDependency axis);
    int getLowestVisibleXIndex();
    int getHighestVisibleXIndex();
}
