/*
 * Reproduces a chart that is detached after its adapter is set but before the posted work runs. A
 * Robolectric activity hosts the chart, and the main looper is idled by hand to control when that
 * posted work runs. The test then checks that the CombinedData built by the adapter is the one the
 * chart holds after it is attached again.
 */
package com.nortevio.stock.chart.view;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nortevio.stock.chart.view.chartdata.ChartDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A chart detached between posting its data and the post running applies that data when attached again (an AI card scrolled away and back). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartViewPendingDataTest {

    @Test
    public void dataPostedBeforeADetachIsAppliedOnTheNextAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CombinedData data = new CombinedData();
        data.setData(new LineData(new LineDataSet(Collections.singletonList(new Entry(0f, 1f)), "")));
        // An anonymous subclass with an empty initChart, so the view can be built without its own
        // chart setup.
        ChartView<ChartDataHolder> chart = new ChartView<ChartDataHolder>(activity, null) {
            @Override protected void initChart() { }
        };
        root.addView(chart);
        // Runs whatever the first attach posted, so the later steps start from an attached, idle
        // chart.
        shadowOf(Looper.getMainLooper()).idle();

        chart.setChartAdapter(new ChartDataHolder() {
            @Override public CombinedData buildCombinedData() { return data; }
        });
        // The view is removed before the looper is idled, so the data set by setChartAdapter has
        // not been applied yet.
        root.removeView(chart);
        // Runs the pending work while the chart is detached.
        shadowOf(Looper.getMainLooper()).idle();
        root.addView(chart);
        shadowOf(Looper.getMainLooper()).idle();

        // The data counts as applied only if this exact instance from buildCombinedData is
        // present.
        assertSame(data, chart.getData());
    }
}
