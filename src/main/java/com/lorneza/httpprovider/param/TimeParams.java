package com.lorneza.httpprovider.param;

/**
 * Time arguments of the quote HTTP API, which takes start and end times as epoch seconds (the
 * start times of the kline calls are passed as they are).
 */
public class TimeParams {

    public static long fromSeconds(long seconds) {
        return seconds;
    }
}
