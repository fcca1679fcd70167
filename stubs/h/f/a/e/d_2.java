// Stand-in for the newchart fork's ChartInterface (obfuscated h.f.a.e.d_2).
package h.f.a.e;

public interface d_2 {
    float getXChartMax();
    float getXChartMin();
    float getYChartMin();
    float getYChartMax();
    int getXValCount();
    int getWidth();
    int getHeight();
    android.graphics.RectF getContentRect();
    com.newchart.charting.data.ChartData getData();
}
