/*
 * Maps any error from an RxJava 1 stream to a Result and routes it: session-ending codes log out
 * through SessionHelper, and every other code reaches onApiError as an NBApiException. onError is
 * final so that every error goes through this mapping, and subclasses override onNext and
 * onApiError.
 */
package com.soltetec.newstar.provider.framework;

import android.text.TextUtils;

import com.nortevio.retrofit2.exception.ResponseException;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.ggt.httpprovider.data.Result;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import rx.Subscriber;

@NBSInstrumented
public class ResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        // Code 1 is the fallback, so an error body that is missing or unreadable still ends in
        // onApiError.
        Result result = new Result();
        result.code = 1;
        try {
            //如果是http异常，拿到错误信息后再处理错误。
            if (e instanceof HttpException || e instanceof ResponseException) {
                String errMsg = null;

                //先取到错误response对象
                ResponseBody errorBody = null;
                if (e instanceof HttpException) {
                    errorBody = ((HttpException) e).response().errorBody();
                } else {
                    ResponseException exception = (ResponseException) e;
                    if (exception.getResponse() == null) {
                        // Returning from inside the try still runs the finally block, so
                        // handleResultError gets the default code-1 Result.
                        return;
                    }
                    errorBody = exception.getResponse().errorBody();
                }
                //拿到具体的错误body信息
                if (errorBody != null) {
                    // string() reads the whole body, and an exception while reading or parsing
                    // leaves result at its last value.
                    errMsg = errorBody.string();
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    Gson gson = new Gson();
                    // The error body must be JSON in the shape of Result for its code and message
                    // to be used.
                    result = NBSGsonInstrumentation.fromJson(gson, errMsg, Result.class);
                }
            }

            //两种结果都要进行错误处理。
            if (e instanceof NBApiException) {
                // An NBApiException already carries its Result, which replaces any parsed value.
                result = ((NBApiException) e).result;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                // This is wrapped so that a failure in the handling is printed and doesn't escape
                // onError.
                handleResultError(result, e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {

    }

    protected final void handleResultError(Result result, Throwable e) {
        // For example, code -2000 calls navigateToMain, and onApiError is not called.
        switch (result.code) {
            // these codes end the session
            case -1101:
            case -2000:
            case -2101:
            case -3007:
                SessionHelper.navigateToMain();
                break;
            default:
                onApiError(new NBApiException(e, result));
        }
    }

    public void onApiError(NBApiException error) {

    }
}
