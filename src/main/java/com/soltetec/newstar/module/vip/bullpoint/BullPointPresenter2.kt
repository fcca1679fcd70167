/*
 * Fetches previous grades on an io thread and delivers the outcome on the main thread to a
 * BullPointView2. A successful, non-empty result shows the list, any other result shows the empty
 * state, and a failure shows the error state. The request is passed to addDisposable so the base
 * presenter holds it.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.PreviousBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 往期评级 presenter
 */
class BullPointPresenter2(view: BullPointView2) : BasePresenter<BaseModel, BullPointView2>(view) {

    fun loadPreviousGrade() {
        val disposable = HttpApiFactory.getStockPoolApi().getPreviousGrade(30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseResultSubscriber<Result<MutableList<PreviousBean>>>() {
                    override fun onNext(t: Result<MutableList<PreviousBean>>) {
                        // Both checks must hold; a success with null or empty data shows empty, as
                        // does any non-success result.
                        if (t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                            view.showPreviousList(t.data)
                        } else {
                            view.showEmpty()
                        }
                    }

                    // super.onError runs the base subscriber's handling first, and then the view
                    // switches to its error state.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showError()
                    }
                })
        addDisposable(disposable)
    }
}
