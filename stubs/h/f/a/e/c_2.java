// Stand-in for the newchart fork's CandleDataProvider (obfuscated h.f.a.e.c_2).
package h.f.a.e;

public interface c_2 extends b_2 {
    com.newchart.charting.data.CandleData getCandleData();
}
