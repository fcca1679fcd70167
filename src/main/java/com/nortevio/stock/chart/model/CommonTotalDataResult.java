/*
 * Generic pair of a typed payload and a total count kept as a string.
 */
package com.nortevio.stock.chart.model;

public class CommonTotalDataResult<T> {
    public T data;

    public String total;
}
