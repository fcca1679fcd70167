package com.quarinex.Contract.model;

/**
 * Reply of the watchlist group service; code 1 means success.
 */
public class ApiResponse<T> {
    public int code;
    public T data;
}
