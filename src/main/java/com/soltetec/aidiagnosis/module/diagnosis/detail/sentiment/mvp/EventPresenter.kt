/*
 * Loads five independent pieces of sentiment data for one stock symbol and sends each outcome to
 * the matching EventView method. Each load subscribes to a repository Observable and registers the
 * resulting Disposable with the DisposablePresenter base through addDisposable. A Result whose
 * isNewSuccess() is false and a stream error both reach the same error callback. On success,
 * t.data is passed on unchecked, so it may be null. The loads share no state, and every call
 * starts its own subscription.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel

class EventPresenter(model: EventRepository, view: EventView) :
    DisposablePresenter<EventRepository, EventView>(model, view) {

    fun loadReminder(symbol: String) {
        // The success test is written negated here, but the routing matches the other loads: an
        // unsuccessful Result goes to showReminderError, otherwise data goes to showReminder.
        addDisposable(model.getReminder(symbol).subscribeWith(object : BaseResultSubscriber<Result<ReminderModel>>() {
            override fun onNext(t: Result<ReminderModel>) {
                if (!t.isNewSuccess()) {
                    view.showReminderError()
                } else {
                    view.showReminder(t.data)
                }
            }

            override fun onError(e: Throwable) {
                // Runs the base subscriber's error handling before the view reacts; every load
                // below keeps this same order.
                super.onError(e)
                view.showReminderError()
            }
        }))
    }

    /**
     * Company events: an unsuccessful Result and a stream error both end in showEventCompanyError.
     */
    fun loadEventCompany(symbol: String) {
        addDisposable(model.getEventCompanyList(symbol)
            .subscribeWith(object : BaseResultSubscriber<Result<EventCompanyModel>>() {
                override fun onNext(t: Result<EventCompanyModel>) {
                    if (t.isNewSuccess()) {
                        view.showEventCompany(t.data)
                    } else {
                        view.showEventCompanyError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showEventCompanyError()
                }
            }))
    }

    /**
     * Predictions: same routing, to showEventPredicts or showEventPredictsError.
     */
    fun loadEventPredicts(symbol: String) {
        addDisposable(model.getEventPredictsList(symbol)
            .subscribeWith(object : BaseResultSubscriber<Result<EventPredictsModel>>() {
                override fun onNext(t: Result<EventPredictsModel>) {
                    if (t.isNewSuccess()) {
                        view.showEventPredicts(t.data)
                    } else {
                        view.showEventPredictsError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showEventPredictsError()
                }
            }))
    }

    /**
     * Ratings: same routing, to showEventRating or showEventRatingError.
     */
    fun loadEventRating(symbol: String) {
        addDisposable(model.getEventRatingList(symbol)
            .subscribeWith(object : BaseResultSubscriber<Result<EventRatingModel>>() {
                override fun onNext(t: Result<EventRatingModel>) {
                    if (t.isNewSuccess()) {
                        view.showEventRating(t.data)
                    } else {
                        view.showEventRatingError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showEventRatingError()
                }
            }))
    }

    /**
     * Category data feeds showEventCategory, which may receive null data even when the Result is
     * successful.
     */
    fun loadEventCategory(symbol: String) {
        addDisposable(model.getSentimentEventCategory(symbol)
            .subscribeWith(object : BaseResultSubscriber<Result<EventCategoryModel>>() {
                override fun onNext(t: Result<EventCategoryModel>) {
                    if (t.isNewSuccess()) {
                        view.showEventCategory(t.data)
                    } else {
                        view.showEventCategoryError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showEventCategoryError()
                }
            }))
    }
}
