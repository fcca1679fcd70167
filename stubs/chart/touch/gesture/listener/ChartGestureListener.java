// Stand-in for the chart fork's touch gesture listener (chart.touch.gesture.listener.ChartGestureListener):
// the raw touch steps a chart passes to its gesture listener. It is the chart's gesture listener
// type (OnChartGestureListener) as well, so it is set with setOnChartGestureListener.
package chart.touch.gesture.listener;

import android.view.MotionEvent;

import com.newchart.charting.charts.BarLineChartBase;
import com.newchart.charting.listener.OnChartGestureListener;

public interface ChartGestureListener extends OnChartGestureListener {
    void onDown(MotionEvent e);

    void onLongPress(MotionEvent e);

    void onUp(MotionEvent e);

    void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onDrag(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    /** a move of the finger; true when the listener consumed it */
    boolean onMove(MotionEvent e, BarLineChartBase chart);

    void onScale(float x, float y, BarLineChartBase chart);
}
