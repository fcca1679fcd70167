/*
 * Generic response wrapper pairing a code and message with a payload of type T.
 */
package com.lorneza.data.index.chushi;

public class ChuShiResult<T> {

    public String code;

    public T data;

    public String msg;

    public long currentTime;
}
