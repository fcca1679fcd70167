package com.nortevio.stock.chart.model;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * 一笔成交明细。time 为当天的 "HH:mm:ss"，volume 为股数，score 为该笔的分值文本。
 */
public class TradeDetail {

    public enum Type {
        BUY,
        SELL,
        NEUTRAL
    }

    public long id;
    public double price;
    public long volume;
    public String time;
    public Type type;
    public String score;

    public String getTime() {
        return time;
    }

    /**
     * The time of day on today's date; null when time is missing.
     */
    public LocalDateTime getDateTime() {
        if (time == null) {
            return null;
        }
        return LocalDate.now().toLocalDateTime(LocalTime.parse(time));
    }
}
