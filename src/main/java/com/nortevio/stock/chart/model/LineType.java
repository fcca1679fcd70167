/*
 * Lists chart periods. Each has a code, the minutes between adjacent data points and a display
 * name. fromValue maps a code back to its constant.
 */
package com.nortevio.stock.chart.model;

/**
 * 分时和K线周期。value 与 LineTypeTab 的 lineType 属性和缓存键一致。
 */
public enum LineType {

    /**
     * All three time-share types use a one-minute spacing.
     */
    avg("AVG", 1, "分时"),
    avg5d("AVG5D", 1, "五日"),
    preAvg("PREAVG", 1, "盘前"),
    k1m("1m", 1, "1分"),
    k5m("5m", 5, "5分"),
    k15m("15m", 15, "15分"),
    k30m("30m", 30, "30分"),
    k60m("60m", 60, "60分"),
    /**
     * Day, week and month spacings are given in minutes: 1440, 10080 and 43200, with the month
     * taken as a fixed 30 days.
     */
    k1d("1d", 24 * 60, "日K"),
    k1w("1w", 7 * 24 * 60, "周K"),
    k1M("1M", 30 * 24 * 60, "月K");

    public String value;
    public int minutesOfAdjacentData;
    // display name of the tab, e.g. 日K
    public String name;

    LineType(String value, int minutesOfAdjacentData, String name) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
        this.name = name;
    }

    public String getShowText() {
        return name;
    }

    /**
     * Matching is case-sensitive, so "1m" and "1M" stay distinct; an unknown or null code returns
     * null.
     */
    public static LineType fromValue(String value) {
        for (LineType lineType : LineType.values()) {
            if (lineType.value.equals(value)) {
                return lineType;
            }
        }
        return null;
    }
}
