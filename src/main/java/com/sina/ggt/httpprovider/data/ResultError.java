package com.sina.ggt.httpprovider.data;

/**
 * Answer of the stock-cloud calls: an error code (0 is success) and the payload in datas.
 */
public class ResultError<T> {
    public int code;
    public String message;
    public T datas;

    public boolean isSuccess() {
        return code == 0;
    }
}
