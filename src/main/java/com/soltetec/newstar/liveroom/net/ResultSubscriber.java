/*
 * A base RxJava subscriber that turns every stream error into an ApiException carrying a Result.
 * onError starts from a Result with code 1, then reads the error body of a Retrofit HTTP or
 * response exception as text, or takes the Result already attached to an ApiException. A non-empty
 * body is parsed as JSON into a replacement Result. dispatchError runs in finally, so it is
 * reached even when reading or parsing fails, and it filters out four codes before subclasses get
 * onApiError.
 */
package com.soltetec.newstar.liveroom.net;

import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.retrofit2.exception.ResponseException;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.ggt.httpprovider.data.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * description: rxj+retrofit异常处理类
 */

@Deprecated
@NBSInstrumented
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        Result result = new Result();
        // Code 1 remains when nothing better is found, for example for an IOException that has no
        // response body.
        result.code = 1;
        String eString = null;
        try {
            e.printStackTrace();
            if (e instanceof HttpException || e instanceof ResponseException) {
                ResponseBody body = null;
                try {
                    if (e instanceof HttpException) {
                        body = ((HttpException) e).response().errorBody();

                    } else if (e instanceof ResponseException) {
                        if (((ResponseException) e).getResponse() != null) {
                            body = ((ResponseException) e).getResponse().errorBody();
                        }
                    }
                    if (body != null) {
                        // string() reads and closes the body, so it can be read only this once.
                        eString = body.string();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();

                }
            } else if (e instanceof ApiException) {
                // eString stays null on this path, so the Result attached to the exception is
                // passed on as is when present.
                if (((ApiException) e).result != null) {
                    result = ((ApiException) e).result;
                }
            }
            try {
                // When the body is not valid JSON, the exception is caught below and the earlier
                // Result is kept.
                if (!TextUtils.isEmpty(eString)) {
                    Gson gson = new Gson();
                    result = NBSGsonInstrumentation.fromJson(gson, eString, Result.class);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // Wrapped so that an exception thrown from a subclass's onApiError does not escape
                // onError.
                dispatchError(result, e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();

            }
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A Result with code -2000 ends here silently, while code 1 reaches onApiError.
     */
    protected final void dispatchError(Result result, Throwable e) {

        // errors with these codes are not passed on to onApiError
        if (result.code == -1101) {
            return;
        }
        if (result.code == -2000) {
            return;
        }
        if (result.code == -2101) {
            return;
        }
        if (result.code == -3007) {
            return;
        }
        // The message and cause come from the original error; getErrorMessage prefers the Result's
        // message.
        onApiError(new ApiException(e, result));

    }

    /**
     * The default only logs; subclasses override this to react to errors.
     */
    public void onApiError(ApiException e) {
        Logger.debugWithTag("NBSubscriber", "--onError");
    }

}
