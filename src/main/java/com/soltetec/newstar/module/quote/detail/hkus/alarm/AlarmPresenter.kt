/*
 * Loads quote alarms for one day into an AlarmView and finds which day to show. requestLatestTime
 * passes a time in milliseconds to its callback. setTimeRange turns that into the day's bounds in
 * seconds and then calls loadAlarms, which queries QuoteAlarmModel and switches the view between
 * loading, empty, content and error. The day bounds and the current subscription are the state
 * these steps share.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.nortevio.mvp.framework.model.ModelHelper
import com.lorneza.data.Stock
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.AlarmView
import com.soltetec.newstar.module.quote.quote.quotelist.alarm.QuoteAlarmModel
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription
class AlarmPresenter(view: AlarmView?, private val mStock: Stock) : BasePresenter<BaseModel, AlarmView>(ModelHelper(), view) {


    /**
     * Day bounds in epoch seconds. Both stay 0 until setTimeRange runs, and loadAlarms reads them.
     */
    private var startSeconds: Long = 0
    private var endSeconds: Long = 0
    private val repository = QuoteAlarmModel()
    private var subscription: Subscription? = null

    private fun loadAlarms() {
        view?.showLoading()
        // Cancelling the previous query first stops a slower earlier response from overwriting the
        // view for a newer range.
        subscription?.unsubscribe()
        subscription = repository.queryQuoteAlarms(endSeconds, startSeconds, 50, 3)
                .subscribe(object : ResultSubscriber<Result<List<QuoteAlarm>>>() {

                    override fun onNext(result: Result<List<QuoteAlarm>>) {
                        if (result.isSuccess) {
                            val data = result.data
                            when {
                                // A null or empty list clears the view and shows the empty state.
                                // Only the content branch calls hideLoading.
                                data.isNullOrEmpty() -> {
                                    view!!.setAlarms(null)
                                    view!!.showEmpty()
                                }
                                else -> {
                                    view!!.hideLoading()
                                    view!!.setAlarms(result.data as MutableList<QuoteAlarm>)
                                }
                            }
                        } else {
                            view!!.showError()
                        }
                    }

                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                        view?.showError()
                    }
                })
        addSubscription(subscription)
    }

    fun requestLatestTime(callBack: (timeMillis: Long) -> Unit) {
        addDisposable(LimitUpWindDirectionModel().requestTradingDays("sh", 365)
            .subscribeWith(LatestTimeSubscriber(callBack))
        )
    }

    fun setTimeRange(timeMillis: Long) {
        // Integer division drops the milliseconds, so 172799999 ms becomes 172799 s.
        startSeconds = TimeFormatter.startOfDay(timeMillis) / 1000
        endSeconds = TimeFormatter.endOfDay(timeMillis) / 1000
        loadAlarms()
    }

    class LatestTimeSubscriber(private val callBack: (timeMillis: Long) -> Unit) : BaseResultSubscriber<Result<List<Long>?>>() {

        override fun onNext(t: Result<List<Long>?>) {
            // Only a 200 code with a non-empty list is used: the first element is read as seconds
            // and scaled to milliseconds, so 86400 becomes 86400000. Otherwise the device clock is
            // used.
            callBack(if (t.code == 200 && !t.data.isNullOrEmpty()) {
                t.data!![0] * 1000
            } else {
                System.currentTimeMillis()
            })
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Errors still invoke the callback, so the caller always gets a time.
            callBack(System.currentTimeMillis())
        }


    }
}
