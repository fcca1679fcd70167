/*
 * Loads track stock detail for one course on the rx io scheduler and delivers the result to the
 * list view on the Android main thread. On success, the response's data field goes to
 * showTrackData, and that field may be null. API errors reach showError after the base subscriber
 * has handled them.
 */
package com.soltetec.newstar.module.agencytrack.main.presenter

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel
import com.soltetec.newstar.module.agencytrack.main.view.TrackListView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockInfo
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TrackListPresenter(private val trackModel: TrackModel, private val trackListView: TrackListView) :
    BasePresenter<BaseModel, TrackListView>(trackModel, trackListView) {

    fun loadTrackList(courseNo: String) {
        trackModel.fetchTrackStockDetail(courseNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<TrackStockInfo>() {
                // Only API errors are overridden here, so any other failure is handled by
                // ResultSubscriber alone and the view is not told.
                override fun onApiError(e: NBApiException?) {
                    // The base handling runs first, then the view switches to its error state.
                    super.onApiError(e)
                    trackListView.showError()
                }

                override fun onNext(result: TrackStockInfo) {
                    // Null data is passed on as is, so the view must handle a missing payload.
                    trackListView.showTrackData(result.data)
                }
            })

    }
}
