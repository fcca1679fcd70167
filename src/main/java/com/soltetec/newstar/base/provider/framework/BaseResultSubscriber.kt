/*
 * Rx observer that ignores values and completion. On error, it turns the throwable into a Result
 * and acts on its code: HTTP-style exceptions have their error body read and parsed by Gson, and
 * an NBException supplies its own Result. Anything else keeps a default Result with code 1.
 * Handling runs in a finally block, so it still happens when reading or parsing fails.
 */
package com.soltetec.newstar.base.provider.framework

import android.text.TextUtils
import com.nortevio.retrofit2.exception.ResponseException
import com.google.gson.Gson
import com.soltetec.newstar.base.framework.NBException
import com.soltetec.newstar.base.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.observers.ResourceObserver

/**
 * Description: 公共result接受类
 */
open class BaseResultSubscriber<T> : ResourceObserver<T>() {

    override fun onNext(result: T & Any) {

    }

    override fun onError(e: Throwable) {
        // This default stands when no body is read or parsed, and its code 1 falls into the empty
        // else branch.
        var result: Result<*> = Result<Nothing>().apply {
            code = 1
        }

        try {
            e.printStackTrace()

            var errorBodyStr: String? = null
            if (e is retrofit2.adapter.rxjava.HttpException || e is ResponseException) {
                try {
                    val errorBody = if (e is retrofit2.adapter.rxjava.HttpException) {
                        e.response()?.errorBody()
                    } else if (e is ResponseException && e.response() != null) {
                        e.response()?.errorBody()
                    } else {
                        null
                    }
                    // Reading the body consumes it, so it is read once into errorBodyStr. An
                    // IOException leaves the string null.
                    errorBodyStr = errorBody?.string()
                } catch (ioException: java.io.IOException) {
                    ioException.printStackTrace()
                }
            } else if (e is NBException) {
                result = e.result
            }

            if (!TextUtils.isEmpty(errorBodyStr)) {
                // A non-empty body replaces the current result. If Gson throws, the outer catch
                // prints the error and the earlier result is handled instead.
                result = Gson().fromJson(errorBodyStr, Result::class.java)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally { //处理不同异常结果
            try {
                handleErrorResult(result)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onComplete() {

    }

    /**
     * 处理错误返回对象
     */
    private fun handleErrorResult(result: Result<*>) {
        // The four listed codes go to handleLoginRequired and -3021 goes to the toast. Every other
        // code, the default 1 included, is ignored.
        when (result.code) {
            -1101, -2000, -2101, -3007 -> {
                handleLoginRequired()
            }
            //暂未购买课程
            -3021 -> {
                showNotPurchasedToast()

            }
            else -> {
            }
        }
    }

    private fun showNotPurchasedToast() {
        ToastUtils2.showToast("\u6682\u672a\u8d2d\u4e70\u8bfe\u7a0b")
    }

    /**
     * 处理登录失效
     */
    private fun handleLoginRequired() {
        AppServiceLocator.refresh()
    }

}
