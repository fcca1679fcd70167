package com.lorneza.data.result;

/**
 * Response wrapper of the quote HTTP services: code 0 means success, data carries the payload.
 */
public class FdResult<T> {

    public int code;
    public long timestamp;
    public T data;
    public String errorMessage;

    public boolean isSuccess() {
        return code == 0;
    }
}
