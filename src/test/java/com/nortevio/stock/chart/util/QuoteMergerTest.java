/*
 * Checks QuoteMerger's live-update paths on small hand-built bars. updateDayLine merges a quote
 * into the last day bar or appends it after that bar, convertListFq rewrites prices through a
 * formula string, and appendTick folds a tick into the last minute bar. The tests also check what
 * is left alone: source bars keep their values, and ignored input comes back as the very same list
 * instance.
 */
package com.nortevio.stock.chart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.QuoteData;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The K-line chart's live update: a pushed quote merges into the last day bar or opens a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteMergerTest {

    /**
     * Sets volume equal to totalVolume, so a fresh bar's own volume and its running total start
     * out the same. A test that needs them to differ overwrites volume afterwards.
     */
    private static QuoteData bar(DateTime day, float open, float high, float low, float close, double totalVolume) {
        QuoteData q = new QuoteData();
        q.tradeDate = day;
        q.open = open;
        q.high = high;
        q.low = low;
        q.close = close;
        q.totalVolume = totalVolume;
        q.volume = totalVolume;
        return q;
    }

    @Test
    public void dayLineMergesSameDayAndAppendsNextDay() {
        DateTime monday = new DateTime(2024, 3, 4, 15, 0);
        // Wraps the history in a mutable ArrayList. The bar inside it is checked again below to
        // prove the merge did not write into it.
        List<QuoteData> history = new ArrayList<>(Collections.singletonList(bar(monday, 10f, 11f, 9.5f, 10.5f, 1000)));

        // The quote falls on the same day at a different hour, so it merges rather than appends.
        // Close is taken from the quote (11.6), high becomes the larger of 11 and 11.8, and low
        // keeps 9.5 because 9.5 is below the quote's 9.8.
        List<QuoteData> merged = QuoteMerger.updateDayLine(history, null, bar(monday.withHourOfDay(14), 10f, 11.8f, 9.8f, 11.6f, 1500), null);
        assertEquals(1, merged.size());
        assertEquals(11.6f, merged.get(0).close, 0f);
        assertEquals(11.8f, merged.get(0).high, 0f);
        assertEquals(9.5f, merged.get(0).low, 0f);
        assertEquals(10.5f, history.get(0).close, 0f);

        // A quote one day later opens a second bar. That bar's preClose is the merged bar's close,
        // 11.6.
        List<QuoteData> appended = QuoteMerger.updateDayLine(merged, null, bar(monday.plusDays(1), 11.6f, 12f, 11f, 11.9f, 700), null);
        assertEquals(2, appended.size());
        assertEquals(11.6f, appended.get(1).preClose, 0f);
        assertEquals(700, appended.get(1).volume, 0);
    }

    @Test
    public void dayLineIgnoresQuotesWithoutOpenOrFromEarlierDays() {
        DateTime tuesday = new DateTime(2024, 3, 5, 15, 0);
        List<QuoteData> history = Collections.singletonList(bar(tuesday, 10f, 11f, 9f, 10f, 100));
        // The first quote has open 0 and the second is dated a day earlier; in both cases the
        // input list itself is returned.
        assertSame(history, QuoteMerger.updateDayLine(history, null, bar(tuesday, 0f, 12f, 8f, 12f, 200), null));
        assertSame(history, QuoteMerger.updateDayLine(history, null, bar(tuesday.minusDays(1), 9f, 9f, 9f, 9f, 50), null));
    }

    @Test
    public void exRightFormulaAdjustsCopiesAndKeepsTheSource() {
        List<QuoteData> source = Collections.singletonList(bar(new DateTime(2024, 3, 4, 15, 0), 10f, 12f, 8f, 11f, 100));
        // The formula "ORIGIN*2" doubles each price, so close 11 becomes 22 and low 8 becomes 16.
        // The copy is also tagged with the QFQ value in fqType.
        List<QuoteData> adjusted = QuoteMerger.convertListFq(FQType.QFQ, source, "ORIGIN*2");
        assertNotSame(source.get(0), adjusted.get(0));
        assertEquals(22f, adjusted.get(0).close, 0.001f);
        assertEquals(16f, adjusted.get(0).low, 0.001f);
        assertEquals(FQType.QFQ.getValue(), adjusted.get(0).fqType);
        assertEquals(11f, source.get(0).close, 0f);
        // no formula: prices stay as they are
        assertEquals(11f, QuoteMerger.convertListFq(FQType.BFQ, source, "").get(0).close, 0f);
    }

    @Test
    public void tickMergesOnlyInsideTheLastMinuteBar() {
        DateTime lastBar = new DateTime(2024, 3, 4, 10, 31);
        QuoteData last = bar(lastBar, 10f, 10.2f, 9.9f, 10.1f, 5000);
        // A per-bar volume of 300 against a running total of 5000 lets the assertion below tell an
        // increment apart from a total.
        last.volume = 300;
        List<QuoteData> bars = Collections.singletonList(last);

        // The tick at 10:30:20 belongs to the bar stamped 10:31, and its open of 0 does not stop
        // the merge. Volume becomes 300 + (5200 − 5000) = 500, and high rises from 10.2 to 10.4.
        QuoteData tick = bar(new DateTime(2024, 3, 4, 10, 30, 20), 0f, 10.4f, 10.4f, 10.4f, 5200);
        List<QuoteData> merged = QuoteMerger.appendTick(bars, tick);
        assertEquals(10.4f, merged.get(0).high, 0f);
        assertEquals(500, merged.get(0).volume, 0);

        // A tick stamped exactly at the bar's own time is not merged, and the same list comes
        // back.
        assertSame(bars, QuoteMerger.appendTick(bars, bar(lastBar, 0f, 11f, 11f, 11f, 5300)));
    }
}
