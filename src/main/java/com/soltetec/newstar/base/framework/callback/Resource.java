/*
 * Wraps a value together with a LOADING, SUCCESS or ERROR status, a message and a code, and it is
 * built only through the static factories. Loading sets code 0 and success sets code 200, while
 * error takes the caller's code. handle and dispatch pass the status on to one of three callbacks.
 */
package com.soltetec.newstar.base.framework.callback;

public class Resource<T> {

    private Status status;
    private String message;
    private T data;

    private int code;
    private Resource(Status status, String message, T data ,int code) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.code = code;
    }
    public static <T> Resource<T> loading(T data) {
        return loadingWithMessage(null, data);
    }
    public static <T> Resource<T> loadingWithMessage(String message, T data) {
        return new Resource<>(Status.LOADING, message, data,0);
    }

    public static <T> Resource<T> success(T data) {
        return successWithMessage(null, data);
    }
    public static <T> Resource<T> successWithMessage(String message, T data) {
        return new Resource<>(Status.SUCCESS, message, data,200);
    }
    public static <T> Resource<T> error(String message, T data,int code) {
        return new Resource<>(Status.ERROR, message, data,code);
    }

    public enum Status {
        ERROR, LOADING, SUCCESS
    }

    public interface Callback {
        void call();
    }

    /**
     * Only the callback that matches status is called, so the other two may be null.
     */
    public void handle(Callback onLoading, Callback onSuccess, Callback onError) {
        switch (status) {
            case LOADING: onLoading.call(); break;
            case SUCCESS: onSuccess.call(); break;
            case ERROR: onError.call(); break;
        }
    }

    /**
     * LOADING is reported as onComplete, SUCCESS as onSuccess and ERROR as onError.
     */
    protected void dispatch(LoadCallback callback) {
        switch (status) {
            case LOADING: callback.onComplete(); break;
            case SUCCESS: callback.onSuccess(); break;
            case ERROR: callback.onError(); break;
        }
    }

    public T getData() {
        return data;
    }
}
