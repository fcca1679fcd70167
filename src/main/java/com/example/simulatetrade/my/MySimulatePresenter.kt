/*
 * Presenter for the simulate screen that links the banner view to the repository contract.
 * bindBanners subscribes to the model's banner stream and passes each result's data to the view;
 * the subscription is disposed when the fragment's view lifecycle reaches ON_DESTROY. resetTrade
 * returns the model's observable without subscribing, so the caller decides when the request runs.
 */
package com.example.simulatetrade.my

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

class MySimulatePresenter(
    mode: MySimulateContract,
    view: MySimulateView
) : NBBasePresenter<MySimulateContract, MySimulateView>(mode, view) {

    init {
        // Registers this presenter with the view during construction, so the view can call back
        // into it as soon as the presenter exists.
        view.setPresenter(this)
    }

    @SuppressLint("CheckResult")
    fun bindBanners(mySimulateFragment: MySimulateFragment) {
        // Binding to viewLifecycleOwner rather than the fragment ties disposal to the view, so
        // showBanners is not called after the view is destroyed.
        model.getBanners()
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(mySimulateFragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribeWith(object : ResultSubscriber<Result<List<BannerData>>>() {
                override fun onNext(t: Result<List<BannerData>>) {
                    view.showBanners(t.data)
                }
            })
    }

    fun resetTrade(): Observable<Result<Boolean>> = model.getAccountStatus()
}
