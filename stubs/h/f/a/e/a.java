// Stand-in for the newchart fork's BarDataProvider (obfuscated h.f.a.e.a).
package h.f.a.e;

public interface a extends b_2 {
    com.newchart.charting.data.BarData getBarData();
}
