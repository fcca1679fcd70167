// Stand-in for the newchart fork's DefaultValueFormatter (obfuscated h.f.a.c.c_2): a value with a
// fixed number of decimals; a(digits) gives a formatter for other digits.
package h.f.a.c;

import java.text.DecimalFormat;

public class c_2 implements h_2, f_2 {
    protected DecimalFormat mFormat;
    protected int mDigits;

    public c_2(int digits) {
        mDigits = digits;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) { if (i == 0) b.append("."); b.append("0"); }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
    }
    /** the same formatter with other digits */
    public c_2 a(int digits) { return new c_2(digits); }
    @Override
    public String b(float value, com.newchart.charting.components.f_2 yAxis) { return mFormat.format(value); }
    @Override
    public String a(float value, com.newchart.charting.data.Entry entry, h.f.a.h.f_2 viewPortHandler) { return mFormat.format(value); }
}
