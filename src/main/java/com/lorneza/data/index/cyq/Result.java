/*
 * Generic response wrapper; isSuccess is true only when code equals 1, and any other code counts
 * as failure.
 */
package com.lorneza.data.index.cyq;

public class Result<T> {
    public int code;
    public T data;
    public String msg;

    public boolean isSuccess() {
        if (code == 1) {
            return true;
        }
        return false;
    }
}
