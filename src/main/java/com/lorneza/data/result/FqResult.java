package com.lorneza.data.result;

/**
 * Response of the adjustment-factor (复权) service; data carries the payload, typed by T.
 */
public class FqResult<T> {

    public String code;
    public String timestamp;
    public T data;
    public String errorMessage;
}
