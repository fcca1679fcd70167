/*
 * Polls a sector's detail for the view. loadSectorDetail starts an interval that fires at once and
 * then every 30 seconds. Each tick becomes an HTTP query whose errors turn into null, and results
 * reach view.showSectorDetail on the main thread with nulls skipped. One subscription is held; it
 * is replaced on each load and cancelled in onPause and onDestroy.
 */
package com.soltetec.newstar.module.setctor

import android.text.TextUtils
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SectorDetail

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.functions.Func1
class SectorMainPresenter(view: SectorMainView) : NBPresenter<BaseModel, SectorMainView>(null, view) {

    private var subscription: Subscription? = null

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
    }

    override fun onPause() {
        super.onPause()
        subscription?.unsubscribe()
    }

    /**
     * The tick value is ignored; each tick re-runs the same query for the fixed id.
     */
    private class QuerySectorFunc(private val sectorId: String?) : Func1<Long, Observable<out Result<SectorDetail>>> {

        // Errors are turned into a null result so that polling keeps going
        private class ErrorToNullFunc : Func1<Throwable, Result<SectorDetail>?> {
            override fun call(e: Throwable): Result<SectorDetail>? = null

            companion object {
                /**
                 * Holds no state, so one shared instance serves every query.
                 */
                val INSTANCE = ErrorToNullFunc()
            }
        }

        override fun call(tick: Long): Observable<out Result<SectorDetail>> {
            return HttpApiFactory.getQuoteListApi().querySectorDetail(sectorId).onErrorReturn(ErrorToNullFunc.INSTANCE)
        }
    }

    fun loadSectorDetail(sectorId: String?) {
        // A null or empty id returns early and leaves any running poll untouched.
        if (TextUtils.isEmpty(sectorId)) {
            return
        }
        // The previous poll is cancelled first so that repeated resumes don't stack pollers.
        subscription?.unsubscribe()
        // Polls the sector detail every 30 seconds
        subscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap(QuerySectorFunc(sectorId))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<SectorDetail>>() {
                    override fun onNext(simpleResult: Result<SectorDetail>?) {
                        // Null results from failed queries are dropped here.
                        simpleResult ?: return
                        view.showSectorDetail(simpleResult.data)
                    }
                })
    }
}
