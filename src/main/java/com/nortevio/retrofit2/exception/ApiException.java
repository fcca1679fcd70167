package com.nortevio.retrofit2.exception;

/**
 * A failed request as a ResponseSubscriber reports it: the HTTP status code (0 when no response
 * came) and the reason.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
