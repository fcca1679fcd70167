/*
 * Classifies a failed call by Kind and keeps what each kind has. The HTTP factory stores the URL,
 * the response and the Retrofit with no cause. The network and unexpected factories keep only the
 * cause, and its message becomes the exception's message.
 */
package com.nortevio.retrofit2.exception;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One error type for every failed Retrofit call: an HTTP error response (with the response), a
 * network failure, or anything unexpected.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    private final String url;
    /**
     * The response and Retrofit fields are transient, so after Java serialization both come back
     * null.
     */
    private final transient Response<?> response;
    private final Kind kind;
    private final transient Retrofit retrofit;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        // The message is the status code and the reason phrase: 404 with Not Found gives "404 Not
        // Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public String getUrl() {
        return url;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
