package com.soltetec.newstar.module.dragon.compose.pool

import com.nortevio.appframework.BasePresenter
import com.google.gson.Gson
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonSmartAdjustRequest

import io.reactivex.disposables.Disposable

import k.c0
import k.w

/**
 * Description: 智能调仓逻辑处理
 */
class DragonSmartAdjustPresenter(model: DragonSmartAdjustModel, view: DragonSmartAdjustView) :
        BasePresenter<DragonSmartAdjustModel, DragonSmartAdjustView>(model, view) {
    private var smartAdjustSubscription: Disposable? = null
    private var submitSubscription: Disposable? = null
    private var detailSubscription: Disposable? = null

    /**
     * Releases all three requests when the presenter is destroyed.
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
        // Each response leads to exactly one callback: success data, or failure for a failed
        // result and for an error alike.
        detailSubscription = mModel.getAdjustDetail(groupId)
            .subscribeWith(object : ResultSubscriber<Result<DragonAdjustBean>>() {
                override fun onNext(result: Result<DragonAdjustBean>) {
                    super.onNext(result)
                    if (result.isNewSuccess) {
                        mView.onAdjustDetailLoaded(result.data)
                    } else {
                        mView.onAdjustDetailFailed()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mView.onAdjustDetailFailed()
                }
            })
        addDisposable(detailSubscription)
    }

    /**
     * 提交智能调仓数据
     */
    fun submitSmartAdjust(data: DragonSmartAdjustRequest?) {
        // The body is the Gson JSON of data; a null data becomes the JSON text null.
        val requestBody = c0.create(w.d("application/json"), Gson().toJson(data))
        // Same request as smartAdjust, but reports through onSmartAdjustSuccess and
        // onSmartAdjustFailed.
        submitSubscription = mModel.smartAdjust(requestBody)
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    if (result.isNewSuccess) {
                        mView.onSmartAdjustSuccess()
                    } else {
                        mView.onSmartAdjustFailed()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mView.onSmartAdjustFailed()
                }
            })
        addDisposable(submitSubscription)
    }

    /**
     * 智能调仓
     */
    fun smartAdjust(data: DragonSmartAdjustRequest?) {
        // The previous request goes to removeDisposable before the field is overwritten;
        // submitSmartAdjust does not do this, so repeated submits each keep their own
        // subscription.
        removeDisposable(smartAdjustSubscription)
        val requestBody = c0.create(w.d("application/json"), Gson().toJson(data))
        // Reports through onAdjustSuccess and onAdjustFailed, unlike submitSmartAdjust.
        smartAdjustSubscription = mModel.smartAdjust(requestBody)
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    if (result.isNewSuccess) {
                        mView.onAdjustSuccess()
                    } else {
                        mView.onAdjustFailed()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mView.onAdjustFailed()
                }
            })
        addDisposable(smartAdjustSubscription)
    }


}
