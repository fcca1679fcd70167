package com.sina.ggt.httpprovider.data.quote.limitup;

/**
 * Answer of the limit-up wind-direction calls; the payload comes in result.
 */
public class LimitUpResult<T> {
    public int code;
    public String msg;
    public T result;

    public T getResult() {
        return result;
    }
}
