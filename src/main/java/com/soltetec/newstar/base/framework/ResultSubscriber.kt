/*
 * Base Rx observer whose onNext and onComplete do nothing and whose onError works out a Result
 * from the failure, then calls a session handler for certain codes. An HTTP or response exception
 * has its error body parsed as JSON into a Result, and an NBException supplies its own Result.
 */
package com.soltetec.newstar.base.framework

import android.text.TextUtils
import com.nortevio.retrofit2.exception.ResponseException
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.soltetec.newstar.base.utils.AppRouterUtils
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.observers.ResourceObserver
import retrofit2.HttpException
import java.io.IOException

open class ResultSubscriber<T> : ResourceObserver<T>() {

    override fun onNext(t: T & Any) {}

    override fun onError(e: Throwable) {
        // Default with code 1, kept when neither an error body nor an NBException gives another
        // Result.
        var result: Result<*> = Result<Any>().apply { code = 1 }
        try {
            e.printStackTrace()
            var body: String? = null
            if (e is HttpException || e is ResponseException) {
                try {
                    val response = when (e) {
                        is HttpException -> e.response()
                        is ResponseException -> e.response()
                        else -> null
                    }
                    body = response?.errorBody()?.string()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (e is NBException) {
                result = e.result
            }
            if (!TextUtils.isEmpty(body)) {
                result = NBSGsonInstrumentation.fromJson(Gson(), body, Result::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                handleErrorCode(result)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun handleErrorCode(result: Result<*>) {
        // Only these four codes call onSessionExpired; any other code is ignored.
        when (result.code) {
            -1101, -2000, -2101, -3007 -> onSessionExpired()
        }
    }

    private fun onSessionExpired() {
        AppRouterUtils.callAppService()
    }

    override fun onComplete() {}
}
