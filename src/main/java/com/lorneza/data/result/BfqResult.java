/*
 * Response envelope: code, timestamp, typed payload and error message.
 */
package com.lorneza.data.result;

public class BfqResult<T> {

    public String code;
    public String timestamp;
    public T data;
    public String errorMessage;

}
