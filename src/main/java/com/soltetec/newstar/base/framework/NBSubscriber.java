/*
 * Rx subscriber that turns any error into an API Result and routes it. Session-invalid codes go to
 * the app service; every other code reaches onApiError wrapped in an NBException. The Result comes
 * from the JSON error body of an HTTP or Retrofit failure, or from an NBException's own result,
 * and otherwise stays at the default code 1.
 */
package com.soltetec.newstar.base.framework;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.retrofit2.exception.RetrofitException;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.utils.AppRouterUtils;
import com.sina.ggt.httpprovider.data.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

@NBSInstrumented
public abstract class NBSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // This default is kept when no body is parsed; code 1 falls through to onApiError.
        Result result = new Result();
        result.code = 1;
        try {
            throwable.printStackTrace();

            if (throwable instanceof HttpException || throwable instanceof RetrofitException) {
                // string() reads the error body; an IOException leaves json null, so the default
                // result stands.
                String json = null;
                try {
                    ResponseBody errorBody = null;
                    if (throwable instanceof HttpException) {
                        errorBody = ((HttpException) throwable).response().errorBody();
                    } else if (throwable instanceof RetrofitException && ((RetrofitException) throwable).getResponse() != null) {
                        errorBody = ((RetrofitException) throwable).getResponse().errorBody();
                    }

                    if (errorBody != null) {
                        json = errorBody.string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(json)) {
                    // A parsed body replaces the default entirely, so its code picks the route:
                    // code -2000, for example, leads to onSessionInvalid.
                    result = NBSGsonInstrumentation.fromJson(new Gson(), json, Result.class);
                }
            } else if (throwable instanceof NBException) {
                result = ((NBException) throwable).result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block runs handleError even when reading or parsing throws, and
            // exceptions from it are caught, so onError does not rethrow.
            try {
                handleError(result, throwable);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    protected final void handleError(Result result, Throwable throwable) {
        // These four codes are treated as an invalid session; any other code, 0 included, goes to
        // onApiError.
        switch (result.code) {
            case -1101:
            case -2000:
            case -2101:
            case -3007:
                onSessionInvalid();
                break;
            default:
                onApiError(new NBException(throwable, result));
                break;
        }
    }

    /**
     * Subclasses may override this; by default it only calls the app service through
     * AppRouterUtils.
     */
    protected void onSessionInvalid() {
        AppRouterUtils.callAppService();
    }

    /**
     * By default this only logs, so subclasses override it to react to API errors.
     */
    public void onApiError(NBException e) {
        Log.d("NBSubscriber", "--onError");
    }
}
