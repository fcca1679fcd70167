package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp

import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel
import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * Lists the callbacks EventPresenter drives: one success method and one error method for each of
 * five data kinds. Success methods take nullable models because the presenter forwards Result.data
 * unchecked. The error methods carry no detail, so failed requests and unsuccessful responses look
 * the same to the view.
 */
interface EventView : BaseView {
    fun showEventCompany(data: EventCompanyModel?)
    fun showReminder(data: ReminderModel?)
    fun showEventCategory(data: EventCategoryModel?)
    fun showEventCategoryError()
    fun showEventRatingError()
    fun showEventPredictsError()
    fun showReminderError()
    fun showEventPredicts(data: EventPredictsModel?)
    fun showEventRating(data: EventRatingModel?)
    fun showEventCompanyError()
}
