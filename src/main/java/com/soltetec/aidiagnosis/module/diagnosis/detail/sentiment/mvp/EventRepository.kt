/*
 * Declares five data sources keyed by a stock symbol. Each returns an Observable of a Result
 * wrapper, so callers check success on the wrapper and receive transport failures through onError.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel
import com.nortevio.mvp.framework.model.BaseModel
import io.reactivex.Observable

interface EventRepository : BaseModel {
    fun getReminder(symbol: String): Observable<Result<ReminderModel>>
    fun getEventCompanyList(symbol: String): Observable<Result<EventCompanyModel>>
    fun getEventPredictsList(symbol: String): Observable<Result<EventPredictsModel>>
    fun getEventRatingList(symbol: String): Observable<Result<EventRatingModel>>
    fun getSentimentEventCategory(symbol: String): Observable<Result<EventCategoryModel>>
}
