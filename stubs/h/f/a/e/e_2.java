// Stand-in for the newchart fork's LineDataProvider (obfuscated h.f.a.e.e_2).
package h.f.a.e;

public interface e_2 extends b_2 {
    com.newchart.charting.data.LineData getLineData();
}
