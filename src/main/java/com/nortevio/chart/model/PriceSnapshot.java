/*
 * Flat record of five-slot groups (open, high, low, close and average price; times; moving
 * averages; volumes) plus a scale, where each setter copies the first five list elements into the
 * numbered fields.
 */
package com.nortevio.chart.model;

import java.util.List;

public class PriceSnapshot {
    public float scale;

    public float open, high, low, close, avgPrice;
    public long time0, time1, time2, time3, time4;
    public float ma0, ma1, ma2, ma3, ma4;
    public long volume0, volume1, volume2, volume3, volume4;

    /**
     * The list must hold at least five elements or get throws; extra elements are ignored, and a
     * null element fails on unboxing.
     */
    public void setTimes(List<Long> times) {
        this.time0 = times.get(0).longValue();
        this.time1 = times.get(1).longValue();
        this.time2 = times.get(2).longValue();
        this.time3 = times.get(3).longValue();
        this.time4 = times.get(4).longValue();
    }

    public void setMovingAverages(List<Double> ma) {
        // Each Double goes through its decimal string into Float.valueOf, so 12.5 becomes 12.5f; a
        // null element becomes the string "null" and throws NumberFormatException.
        this.ma0 = Float.valueOf(String.valueOf(ma.get(0)));
        this.ma1 = Float.valueOf(String.valueOf(ma.get(1)));
        this.ma2 = Float.valueOf(String.valueOf(ma.get(2)));
        this.ma3 = Float.valueOf(String.valueOf(ma.get(3)));
        this.ma4 = Float.valueOf(String.valueOf(ma.get(4)));
    }

    public void setVolumes(List<Long> volumes) {
        this.volume0 = volumes.get(0).longValue();
        this.volume1 = volumes.get(1).longValue();
        this.volume2 = volumes.get(2).longValue();
        this.volume3 = volumes.get(3).longValue();
        this.volume4 = volumes.get(4).longValue();
    }

    public void setPrices(List<Double> eods) {
        // List order is open, high, low, close, then average price.
        this.open = Float.valueOf(String.valueOf(eods.get(0)));
        this.high = Float.valueOf(String.valueOf(eods.get(1)));
        this.low = Float.valueOf(String.valueOf(eods.get(2)));
        this.close = Float.valueOf(String.valueOf(eods.get(3)));
        this.avgPrice = Float.valueOf(String.valueOf(eods.get(4)));
    }
}
