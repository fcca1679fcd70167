package com.nortevio.retrofitadapter2.exception;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A failed request as ApiObserver reports it: the cause, and the HTTP response when the server
 * answered with an error status (null for network or parsing failures).
 */
public class ApiException extends RuntimeException {

    private final Response<?> response;

    public ApiException(Throwable cause) {
        super(cause);
        this.response = cause instanceof HttpException ? ((HttpException) cause).response() : null;
    }

    public Response<?> getResponse() {
        return response;
    }
}
