package com.sina.ggt.httpprovider.data.optional.hotstock;

/**
 * Answer of the hot-stock list (version 3); the stocks come in data.
 */
public class HotStockNew<T> {
    public int code;
    public String msg;
    public T data;
}
