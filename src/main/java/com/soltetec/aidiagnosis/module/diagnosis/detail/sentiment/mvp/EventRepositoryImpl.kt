package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Passes the symbol straight to the matching AiDiagnosisApi call and attaches the same thread pair
 * to every chain. Work is subscribed on the RxJava io scheduler and results are delivered on the
 * Android main thread. This is why EventPresenter can touch the view directly inside onNext and
 * onError. Each getter builds a fresh chain on every call, and no result is cached or transformed.
 */
class EventRepositoryImpl(private val api: AiDiagnosisApi) : EventRepository {
    /**
     * The reminder source is backed by fetchRemindEvent; the other four use API methods named like
     * the getters.
     */
    override fun getReminder(symbol: String): Observable<Result<ReminderModel>> =
        api.fetchRemindEvent(symbol)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getEventCompanyList(symbol: String): Observable<Result<EventCompanyModel>> = api.getEventCompanyList(symbol)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getEventPredictsList(symbol: String): Observable<Result<EventPredictsModel>> = api.getEventPredictsList(symbol)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getEventRatingList(symbol: String): Observable<Result<EventRatingModel>> = api.getEventRatingList(symbol)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getSentimentEventCategory(symbol: String): Observable<Result<EventCategoryModel>> = api.getSentimentEventCategory(symbol)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
