/*
 * Turns list, delete and add-or-save requests into StrategyView callbacks. Each method subscribes
 * to a StrategyModel Observable with a BaseResultSubscriber and registers the subscription through
 * addDisposable. It then maps the Result to a view callback: isNewSuccess selects the success
 * path, and the server message is passed on.
 */
package com.soltetec.newstar.module.multidimensional.my

import android.content.Context

import com.nortevio.support.core.utils.NetworkUtils
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.multidimensional.bean.DeleteStrategy
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.UserStrategyData

import okhttp3.MediaType
import okhttp3.RequestBody

@NBSInstrumented
class StrategyPresenter(model: StrategyModel, view: StrategyView) : NBBasePresenter<StrategyModel, StrategyView>(model, view) {


    fun deleteStrategy2(strategyId: String, position: Int, context: Context) {
        // With no network the request is never sent; only the toast appears, and the view gets no
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils2.showTextToast(context,"网络异常")
        }else{
            val bean = DeleteStrategy(strategyId)
            val content = NBSGsonInstrumentation.toJson(Gson(), bean)
            val requestBody = RequestBody.create(MediaType.parse("application/json"), content)
            addDisposable(model.deleteStrategy(requestBody).subscribeWith(object : BaseResultSubscriber<Result<String>>() {
                override fun onNext(result: Result<String>) {
                    // Success needs both isNewSuccess and non-null, non-empty data. For example, a
                    // successful result whose data is null still goes to showDeleteResult with the
                    // server message.
                    if (result.isNewSuccess() && !result.data.isNullOrEmpty()) {
                        view.onDeleteSucceeded(position,result.message)
                    } else {
                        view.showDeleteResult(result.message)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showDeleteResult("删除失败")
                }
            }))
        }

    }

    fun addOrSaveStrategy(strategyId: String, strategyName: String) {
        addDisposable(model.addOrSaveStrategy(strategyId, strategyName).subscribeWith(object : BaseResultSubscriber<Result<String>>() {
            override fun onNext(result: Result<String>) {
                super.onNext(result)
                // strategyId and strategyName are passed back with the outcome. On a stream error,
                // isSuccess is false and message is null.
                view.onAddStrategyResult(strategyId, strategyName, result.isNewSuccess(), result.message)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onAddStrategyResult(strategyId, strategyName, false, null)
            }
        }))
    }

    fun loadUserStrategies(page: Int,size: Int) {
        addDisposable(model.getUserStrategy(page, size).subscribeWith(object : BaseResultSubscriber<Result<UserStrategyData>>() {
            override fun onNext(t: Result<UserStrategyData>) {
                if (t.isNewSuccess()) {
                    val list = t.data?.list
                    // A successful response with null data, a null list or an empty list leads to
                    // showEmpty. A failed Result and a stream error both lead to
                    // showStrategiesError.
                    if (list.isNullOrEmpty()) {
                        view.showEmpty()
                    } else {
                        view.showStrategies(list)
                    }
                } else {
                    view.showStrategiesError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showStrategiesError()
            }
        }))
    }


}
