package com.sina.ggt.httpprovider.data.optional.hotstock;

/**
 * Reply of the hot stocks of the watchlist markets; code 0 is success.
 */
public class HotStockResult<T> {
    public int code;
    public String msg;
    public T data;
}
