// Stand-in for the newchart fork's volume formatter (obfuscated h.f.a.c.g_2): large values with a
// 万 / 亿 unit.
package h.f.a.c;

import com.newchart.charting.components.YAxis;

public class g_2 implements h_2 {
    @Override
    public String b(float value, YAxis yAxis) {
        float abs = Math.abs(value);
        if (abs >= 1e8f) return String.format(java.util.Locale.US, "%.2f\u4ebf", value / 1e8f);
        if (abs >= 1e4f) return String.format(java.util.Locale.US, "%.2f\u4e07", value / 1e4f);
        return String.valueOf((long) value);
    }
}
