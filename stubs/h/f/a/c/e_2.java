// Stand-in for the newchart fork's percent formatter (obfuscated h.f.a.c.e_2): "12.5%" with the
// given decimals.
package h.f.a.c;

import com.newchart.charting.formatter.DefaultValueFormatter;
import com.newchart.charting.components.YAxis;

public class e_2 extends DefaultValueFormatter {
    public e_2(int digits) { super(digits); }
    @Override
    public String b(float value, YAxis yAxis) { return mFormat.format(value) + "%"; }
}
