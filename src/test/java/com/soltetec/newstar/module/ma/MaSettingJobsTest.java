/*
 * Drives the moving-average settings screen under Robolectric and checks what it stores through
 * MaUtilsKt. Edits to a row's period field are saved when the back button is clicked, and
 * loadMaSetting reads them back. getVisibleItems, getPeriods and getLineColors then derive the
 * periods and colours from the stored list. The last test pushes a changed setting through
 * updateChart into a ChartFragment and reads the labels of the BULL_BEAR indicator cached for the
 * same stock id. A finally block then resets the setting so the static cache does not carry the
 * change into later tests.
 */
package com.soltetec.newstar.module.ma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.EditText;

import com.nortevio.stock.chart.ChartFragment;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.soltetec.newstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The moving-average settings screen, started as the chart's settings action starts it. */
@RunWith(RobolectricTestRunner.class)
public class MaSettingJobsTest {

    /**
     * Each average row uses the same child id ed_input, so the lookup first finds the row by its
     * own id and then the field inside it.
     */
    private static EditText input(MaSettingActivity activity, int lineId) {
        return activity.findViewById(lineId).findViewById(R.id.ed_input);
    }

    /** Typing a period into the fourth line turns it on; leaving the screen stores it as line 4, with line 4's colour. */
    @Test
    public void editedPeriodIsStoredPerLine() {
        // setup() takes the activity through create, start and resume, so the fields already hold
        // the loaded setting before the first assertion.
        ActivityController<MaSettingActivity> controller = Robolectric.buildActivity(MaSettingActivity.class).setup();
        MaSettingActivity activity = controller.get();
        assertEquals("5", input(activity, R.id.average_one).getText().toString());
        assertEquals("60", input(activity, R.id.average_four).getText().toString());

        // Only the text is set, with no focus change or key event, and the stored "4:30:1" below
        // shows that this alone turns the row on.
        input(activity, R.id.average_four).setText("30");
        // The test relies on the back click to write the setting to the store; loadMaSetting is
        // read only after it.
        activity.findViewById(R.id.img_back).performClick();

        MaSettingBean saved = MaUtilsKt.loadMaSetting();
        List<String> stored = new ArrayList<>();
        for (MaSettingItemBean item : saved.getData()) {
            // Each item is flattened to id:day:status so the whole list can be compared in one
            // assertion.
            stored.add(item.getId() + ":" + item.getDay() + ":" + item.getStatus());
        }
        assertEquals(java.util.Arrays.asList("1:5:1", "2:10:1", "3:20:1", "4:30:1", "5:120:0"), stored);
        // Only the four items with status 1 are kept, so the periods are 5, 10, 20 and 30, and the
        // fifth line (120, status 0) is dropped.
        List<MaSettingItemBean> visible = MaUtilsKt.getVisibleItems(saved);
        assertEquals(java.util.Arrays.asList(5, 10, 20, 30), MaUtilsKt.getPeriods(visible));
        assertEquals(Integer.valueOf(Color.parseColor("#FF345F")), MaUtilsKt.getLineColors(visible).get(3));
    }

    /** Rules: a period starting with 0 is cleared and its line turned off; "default" restores the stored defaults. */
    @Test
    public void leadingZeroClearsLineAndDefaultRestores() {
        MaSettingActivity activity = Robolectric.buildActivity(MaSettingActivity.class).setup().get();

        // A value that starts with 0 is wiped from the field at once, before any save.
        input(activity, R.id.average_two).setText("07");
        assertEquals("", input(activity, R.id.average_two).getText().toString());
        activity.findViewById(R.id.img_back).performClick();
        MaSettingBean saved = MaUtilsKt.loadMaSetting();
        // The second line is now off, yet its day still reads 10, so clearing the text does not
        // overwrite the stored period.
        assertEquals("0", saved.getData().get(1).getStatus());
        assertEquals("10", saved.getData().get(1).getDay());

        MaSettingActivity again = Robolectric.buildActivity(MaSettingActivity.class).setup().get();
        again.findViewById(R.id.tv_default).performClick();
        assertEquals("10", input(again, R.id.average_two).getText().toString());
        // The status is read back without clicking back, so the default action writes to the store
        // by itself.
        assertEquals("1", MaUtilsKt.loadMaSetting().getData().get(1).getStatus());
    }

    /** A saved MA 7 reaches the K-line of a stock whose main index is BULL_BEAR (an MA chart cached apart from "MA"). */
    @Test
    public void savedLinesReachTheBullBearChart() {
        // The fragment is never attached; only the categoryInfo id is set, and it is the key used
        // with the index name to look up the indicator.
        ChartFragment chart = new ChartFragment();
        chart.categoryInfo = new CategoryInfo();
        chart.categoryInfo.id = "sh600000";
        // Requesting BULL_BEAR first creates the cached instance under this stock id, and the
        // later lookup is expected to return that same instance after the change.
        IndicatorFactory.getIndicator(chart.categoryInfo.id, "BULL_BEAR");
        MaSettingBean saved = MaUtilsKt.createDefaultMaSetting();
        saved.getData().get(0).setDay("7");
        try {
            // The Java lambda implements a Kotlin function type, which is why it returns
            // Unit.INSTANCE; it passes the changed lines to the fragment's updateMaLines.
            MaUtilsKt.updateChart(true, saved, changed -> { chart.updateMaLines(changed); return kotlin.Unit.INSTANCE; });
            BaseIndexBuilder<?> bullBear = (BaseIndexBuilder<?>) IndicatorFactory.getIndicator(chart.categoryInfo.id, "BULL_BEAR");
            // Only the first period changed to 7; the other two keep their defaults of 10 and 20.
            assertArrayEquals(new String[]{"MA7", "10", "20"}, bullBear.getIndexDefinition().getLabels());
        } finally {
            // Runs with false, the default setting and no callback, so MA7 is not left in the
            // shared indicator cache for other tests.
            MaUtilsKt.updateChart(false, MaUtilsKt.createDefaultMaSetting(), null);
        }
    }
}
