package com.nortevio.retrofit2.exception;

import retrofit2.Response;

/**
 * A call that returned an HTTP response the caller treats as an error; the response (with its
 * error body) travels with the exception.
 */
public class ResponseException extends RuntimeException {

    private final transient Response<?> response;

    public ResponseException(Response<?> response) {
        super(response == null ? "response error" : "HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Response<?> response() {
        return response;
    }
}
