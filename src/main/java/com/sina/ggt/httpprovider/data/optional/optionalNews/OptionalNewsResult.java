package com.sina.ggt.httpprovider.data.optional.optionalNews;

/**
 * Reply of the watchlist news service; code 0 is success.
 */
public class OptionalNewsResult<T> {
    public int code;
    public String msg;
    public T data;
}
