package com.sina.ggt.httpprovider.data.optional.optionalManager;

/**
 * Answer of the watchlist sync calls; code 1 is success, data the synced groups where asked for.
 */
public class OptionalResult<T> {
    public int code;
    public String msg;
    public T data;
}
