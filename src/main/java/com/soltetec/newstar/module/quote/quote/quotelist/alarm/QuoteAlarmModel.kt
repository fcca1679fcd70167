/*
 * Fetches quote alarms between two timestamps, one page at a time, from the quote list API, and
 * delivers the result on the Android main thread.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.alarm

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class QuoteAlarmModel : ModelHelper() {

    fun queryQuoteAlarms(startTime: Long, endTime: Long, pageNum: Int, pageSize: Int): Observable<Result<List<QuoteAlarm>>> {
        // Only the thread that delivers results is set here; the thread the request runs on is
        // left to the API observable, and nothing subscribes until the caller does.
        return HttpApiFactory.getQuoteListApi().getQuoteAlarms(startTime, endTime, pageNum, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
    }

}
