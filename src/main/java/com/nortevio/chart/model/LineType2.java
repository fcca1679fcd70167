/*
 * Chart period types, each with a string value, the minutes between adjacent points and a display
 * name, plus a static map to period strings and lookups in both directions.
 */
package com.nortevio.chart.model;

import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Map;

public enum  LineType2 {

    avg("AVG", 1, "分时"),
    k1m("1m", 1, "1分"),
    k5m("5m", 5, "5分"),
    k15m("15m", 15, "15分"),
    k30m("30m", 30, "30分"),
    k60m("60m", 60, "60分"),
    k120m("120m", 120, "120分"),
    k180m("180m", 180, "180分"),
    k240m("240m", 240, "240分"),
    /**
     * Day, week and month spans are fixed minute counts of 1440, 10080 and 43200, so a month is
     * taken as 30 days.
     */
    k1d("1d", 24 * 60, "日K"),
    k1w("1w", 7 * 24 * 60, "周K"),
    k1M("1M", 30 * 24 * 60, "月K");

    /**
     * k1m has no entry, so converting it yields null, while avg maps to "min1".
     */
    private static final ImmutableMap<LineType2, String> LINE_TYPE_TO_QUOTATION_TYPE = new ImmutableMap.Builder<LineType2, String>()
            .put(LineType2.avg, "min1")
            .put(LineType2.k5m, "min5")
            .put(LineType2.k15m, "min15")
            .put(LineType2.k30m, "min30")
            .put(LineType2.k60m, "min60")
            .put(LineType2.k120m, "min120")
            .put(LineType2.k180m, "min180")
            .put(LineType2.k240m, "min240")
            .put(LineType2.k1d, "day")
            .put(LineType2.k1w, "week")
            .put(LineType2.k1M, "month")
            .build();

    public String value;
    public int minutesOfAdjacentData;
    public String name;

    LineType2(String value, int minutesOfAdjacentData, String name) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
        this.name = name;
    }

    public static String convertLineTypeToPeriod(LineType2 lineType) {
        return LINE_TYPE_TO_QUOTATION_TYPE.get(lineType);
    }

    /**
     * Scans the map entries in insertion order and returns the first key whose string equals
     * period; no match, including a null period, gives null.
     */
    public static LineType2 convertPeriodToLineType(String period) {
        Iterator<Map.Entry<LineType2, String>> it = LINE_TYPE_TO_QUOTATION_TYPE.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<LineType2, String> entry = it.next();
            if (entry.getValue().equals(period)) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Matches the value field case-sensitively, so "1m" gives k1m and "1M" gives k1M; a null or
     * unknown value gives null.
     */
    public static LineType2 fromValue(String value) {
        for (LineType2 lineType : LineType2.values()) {
            if (lineType.value.equals(value)) {
                return lineType;
            }
        }
        return null;
    }

    /**
     * Every type except avg counts as a K-line type, including k1m.
     */
    public static boolean isKlineType(LineType2 lineType) {
        return lineType == avg ? false : true;
    }
}
