/*
 * Turns the model's Observables into view callbacks. Each request keeps its Disposable in its own
 * field and registers it through addDisposable, and onDestroy removes all three. loadAdjustDetail
 * reports loaded or failed. submitSmartAdjust and smartAdjust both send a DragonSmartAdjustRequest
 * as a JSON body through the same model call and differ only in which pair of view callbacks they
 * reach. A result counts as success only when isNewSuccess is true; a false flag and a stream
 * error lead to the same failure callback.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import com.nortevio.appframework.BasePresenter
import com.google.gson.Gson
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonSmartAdjustRequest

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import okhttp3.MediaType

/**
 * Description: 智能调仓逻辑处理
 */
class DragonSmartAdjustPresenter(model: DragonSmartAdjustModel, view: DragonSmartAdjustView) :
        BasePresenter<DragonSmartAdjustModel, DragonSmartAdjustView>(model, view) {
    private var smartAdjustSubscription: Disposable? = null
    private var submitSubscription: Disposable? = null
    private var detailSubscription: Disposable? = null

    /**
     * super runs first, then each stored subscription is removed; a field that never started is
     * null.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeDisposable(detailSubscription)
        removeDisposable(submitSubscription)
        removeDisposable(smartAdjustSubscription)
    }

    /**
     * 获取调仓批次详情
     */
    fun loadAdjustDetail(groupId: String?) {
        detailSubscription = model.getAdjustDetail(groupId)
            .subscribeWith(object : ResultSubscriber<Result<DragonAdjustBean>>() {
                override fun onNext(result: Result<DragonAdjustBean>) {
                    super.onNext(result)
                    // result.data may still be null on success; onAdjustDetailLoaded takes a
                    // nullable bean.
                    if (result.isNewSuccess) {
                        view.onAdjustDetailLoaded(result.data)
                    } else {
                        view.onAdjustDetailFailed()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.onAdjustDetailFailed()
                }
            })
        addDisposable(detailSubscription)
    }

    /**
     * 提交智能调仓数据
     */
    fun submitSmartAdjust(data: DragonSmartAdjustRequest?) {
        // Gson writes a null request as the JSON literal null, so a body is still sent.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(data))
        submitSubscription = model.smartAdjust(requestBody)
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    if (result.isNewSuccess) {
                        view.onSmartAdjustSuccess()
                    } else {
                        view.onSmartAdjustFailed()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.onSmartAdjustFailed()
                }
            })
        addDisposable(submitSubscription)
    }

    /**
     * 智能调仓
     */
    fun smartAdjust(data: DragonSmartAdjustRequest?) {
        // Removes the earlier subscription before starting a new one, so the field tracks only the
        // latest smartAdjust request.
        removeDisposable(smartAdjustSubscription)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(data))
        smartAdjustSubscription = model.smartAdjust(requestBody)
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    if (result.isNewSuccess) {
                        view.onAdjustSuccess()
                    } else {
                        view.onAdjustFailed()
                    }
                }

                // super.onError runs first, so the base subscriber's error handling comes before
                // the view's failure callback.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.onAdjustFailed()
                }
            })
        addDisposable(smartAdjustSubscription)
    }


}
