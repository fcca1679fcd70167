/*
 * Drives the select screen's two requests, adding a strategy and loading the history list, and
 * routes each outcome to one SelectView method. Both subscriptions go through addDisposable. A
 * successful history load also stores the permission level that later gates the adapter's
 * restricted rows.
 */
package com.soltetec.newstar.module.multidimensional.select

import android.content.Context
import com.nortevio.support.core.utils.NetworkUtils
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.module.multidimensional.bean.AddHistoryNiceStrategy
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloy
import okhttp3.MediaType
import okhttp3.RequestBody

class SelectPresenter(model: SelectModel, view: SelectView)
    : NBBasePresenter<SelectModel, SelectView>(model, view) {

    fun requestAddStrategy(did: String, context: Context) {
        // Without a network the request is never sent. A toast is shown and the view gets no
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showTextToast(context, "网络异常")
            return
        }
        val json = NBSGsonInstrumentation.toJson(Gson(), AddHistoryNiceStrategy(did))
        // The id is wrapped in AddHistoryNiceStrategy and sent as a JSON body.
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        addDisposable(model.saveStrategy(body)
            .subscribeWith(object : BaseResultSubscriber<Result<String>>() {
                override fun onNext(result: Result<String>) {
                    // Success needs both the success flag and a non-empty data string. Code -1
                    // goes to showErrorMessage with a null message turned into empty text;
                    // anything else is a save failure.
                    if (result.isNewSuccess && !result.data.isNullOrEmpty()) {
                        view.showSaveSuccess(result.message)
                    } else if (result.code == -1) {
                        view.showErrorMessage(result.message ?: "")
                    } else {
                        view.showSaveFailure(result.message)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A thrown error runs the base subscriber's handling, then always ends as a
                    // save failure with a fixed text.
                    view.showSaveFailure("添加策略失败")
                }
            }))
    }

    fun loadHistoryPloy() {
        addDisposable(model.fetchHistoryPloy().subscribeWith(object :
            BaseResultSubscriber<Result<HistoryNicePloy>>() {
            override fun onNext(t: Result<HistoryNicePloy>) {
                if (t.isNewSuccess) {
                    if (t.data?.list.isNullOrEmpty()) {
                        view.showEmptyState()
                    } else {
                        view.showHistoryList(t.data.list)
                    }
                    // The level is stored only on success, whether or not the list is empty. Until
                    // then, dialog state stays 0 and restricted rows stay gated.
                    setDialogState(ChartPermissionChecker.getPermissionLevel("mulselection"))
                } else {
                    view.showLoadFailure()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showLoadFailure()
            }
        }))
    }
}
