// Stand-in for the newchart fork's YAxisValueFormatter (obfuscated h.f.a.c.h_2): text of a y axis
// value.
package h.f.a.c;

import com.newchart.charting.components.YAxis;

public interface h_2 {
    String b(float value, YAxis yAxis);
}
