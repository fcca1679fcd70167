/*
 * Checks that ChartDataFactory builds chart entries straight from one ChartPoint. A candle entry
 * takes the point's high, low, open and close unchanged. A volume bar for a point whose close is
 * below its open gets the default theme's down colour.
 */
package com.nortevio.chart.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.newchart.charting.data.BarData;
import com.newchart.charting.data.BarEntry;
import com.newchart.charting.data.CandleEntry;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.theme.ChartTheme;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The contract chart's candles and volume bars come from the bars' own high, low, open and close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartDataFactoryTest {

    /**
     * One bar whose close (598.62) is below its open (604.52), so it falls. High and low bracket
     * both, and its volume is the same value the volume test feeds in.
     */
    private static ChartPoint fallingBar() {
        ChartPoint point = new ChartPoint();
        point.time = new DateTime(2026, 12, 14, 0, 0);
        point.open = 604.52f;
        point.high = 607.51f;
        point.low = 597.76f;
        point.close = 598.62f;
        point.volume = 61356;
        return point;
    }

    @Test
    public void candleTakesHighLowOpenClose() {
        // The zero tolerance in the asserts below requires each price to come through as the same
        // float, with no arithmetic on the way.
        CandleEntry entry = ChartDataFactory.createCandleEntry(0, fallingBar());
        assertEquals(607.51f, entry.getHigh(), 0f);
        assertEquals(597.76f, entry.getLow(), 0f);
        assertEquals(604.52f, entry.getOpen(), 0f);
        assertEquals(598.62f, entry.getClose(), 0f);
    }

    @Test
    public void volumeBarOfAFallingBarIsDown() {
        // A volume line with one value at index 0, paired with the single falling point. The bar
        // is read back at x index 0 of the first data set.
        IndexLine volume = new IndexLine("VOLUME", "VOLUME", new float[]{61356f}, 0, true);
        BarData data = ChartDataFactory.createBarData(Collections.singletonList(volume),
                Collections.singletonList(fallingBar()), 0, 1, false, null);
        BarEntry bar = data.getDataSetByIndex(0).getEntryForXIndex(0);
        assertEquals(ChartTheme.defaultTheme.indicatorStyle.downColor, bar.getColor());
    }
}
