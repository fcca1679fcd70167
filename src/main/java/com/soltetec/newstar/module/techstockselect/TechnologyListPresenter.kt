/*
 * Loads the technology stock-selection list and reports the outcome to the view. Each load first
 * drops earlier subscriptions, so only the newest request can call the view. A result without the
 * success flag and a thrown error both end in showLoadFailed.
 */
package com.soltetec.newstar.module.techstockselect

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.ioMain
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo

class TechnologyListPresenter(view: TechnologyListView) : BasePresenter<BaseModel, TechnologyListView>(null, view) {

    fun loadTechnologyListInfo() {
        unsubscribe()
        addDisposable(HttpApiFactory.getBaseEduApi()
            .getTechnologyListInfo()
            .ioMain()
            .subscribeWith(object : ResultSubscriber<Result<TechnologyListInfo>>() {
                override fun onNext(entity: Result<TechnologyListInfo>) {
                    // Success is judged by isNewSuccess on the result body, not by the transport,
                    // so an HTTP success can still show failure.
                    if (entity.isNewSuccess)
                        view.showTechnologyList(entity.data)
                    else
                        view.showLoadFailed()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showLoadFailed()
                }
            })
        )
    }

}
