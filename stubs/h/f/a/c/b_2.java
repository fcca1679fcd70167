// Stand-in for the newchart fork's label formatter with fixed decimals (obfuscated h.f.a.c.b_2).
package h.f.a.c;

import com.newchart.charting.formatter.DefaultValueFormatter;

public class b_2 extends DefaultValueFormatter {
    public b_2(int digits) { super(digits); }
}
