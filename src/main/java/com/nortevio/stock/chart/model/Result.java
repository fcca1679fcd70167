package com.nortevio.stock.chart.model;

/**
 * 指标接口的通用返回：code 为 1 表示成功，数据在 data 中。
 */
public class Result<T> {
    public int code;
    public T data;
    public String msg;

    public boolean isSuccess() {
        return code == 1;
    }
}
