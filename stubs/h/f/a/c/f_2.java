// Stand-in for the newchart fork's label formatter (obfuscated h.f.a.c.f_2): text of an index
// label value.
package h.f.a.c;

import com.newchart.charting.utils.ViewPortHandler;

public interface f_2 {
    String a(float value, com.newchart.charting.data.Entry entry, ViewPortHandler viewPortHandler);
}
