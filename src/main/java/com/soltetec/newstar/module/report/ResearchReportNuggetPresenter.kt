/*
 * Loads a short preview of each of the four report sections and passes every non-empty successful
 * result to the view. loadData starts four independent requests, so the order they finish in is
 * not fixed. Each section keeps its own subscription, which lets a reload cancel only that
 * section's earlier request. onDestroy cancels all four.
 */
package com.soltetec.newstar.module.report

import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import rx.Subscription
/**
 * Description:研报掘金相关页面对应的Presenter
 *
 */
class ResearchReportNuggetPresenter(view: ResearchReportNuggetView) :
        NBPresenter<ResearchReportNuggetModel, ResearchReportNuggetView>(ResearchReportNuggetModel(), view) {

    /**
     * One handle per section. Each is replaced on reload and cancelled in unsubscribeAll.
     */
    private var dailyMeetingSubscription: Subscription? = null
    private var latestReportSubscription: Subscription? = null
    private var arbitrageSubscription: Subscription? = null
    private var emotionReportSubscription: Subscription? = null

    companion object {
        /**
         * Page 0 with size 3 asks only for the first three items of each section.
         */
        private const val PAGE_START = 0
        private const val PAGE_SIZE = 3
    }

    /**
     * Cancelling here stops late results from reaching a view that is already destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribeAll()
    }

    /**
     * Calling this again cancels each section's request still in flight before starting a new one.
     */
    fun loadData() {
        loadDailyMeeting()
        loadLatestReport()
        loadArbitrageSpace()
        loadEmotionReports()
    }

    private fun loadArbitrageSpace() {
        // Cancelling first means a repeated load never delivers two results for the same section.
        unsubscribe(arbitrageSubscription)
        arbitrageSubscription = model.fetchArbitrageSpace(PAGE_START, PAGE_SIZE).subscribe(
            object : ResultSubscriber<Result<List<ResearchReportNuggetInfo>>>() {
                override fun onNext(result: Result<List<ResearchReportNuggetInfo>>) {
                    // A failed result, or a null or empty list, calls nothing, so the view keeps
                    // whatever it showed before.
                    if (result.isSuccess) {
                        if (!result.data.isNullOrEmpty()) {
                            view.showArbitrageSpace(result.data)
                        }
                    }
                }
            })
    }

    private fun loadDailyMeeting() {
        // Same cancel-then-fetch pattern as loadArbitrageSpace.
        unsubscribe(dailyMeetingSubscription)
        dailyMeetingSubscription = model.fetchDailyMeeting(PAGE_START, PAGE_SIZE).subscribe(
            object : ResultSubscriber<Result<List<ResearchReportNuggetInfo>>>() {
                override fun onNext(result: Result<List<ResearchReportNuggetInfo>>) {
                    if (result.isSuccess) {
                        if (!result.data.isNullOrEmpty()) {
                            view.showDailyMeetings(result.data)
                        }
                    }
                }
            })
    }

    private fun loadLatestReport() {
        // Same cancel-then-fetch pattern as loadArbitrageSpace.
        unsubscribe(latestReportSubscription)
        latestReportSubscription = model.fetchLatestReport(PAGE_START, PAGE_SIZE).subscribe(
            object : ResultSubscriber<Result<List<ResearchReportNuggetInfo>>>() {
                override fun onNext(result: Result<List<ResearchReportNuggetInfo>>) {
                    if (result.isSuccess) {
                        if (!result.data.isNullOrEmpty()) {
                            view.showLatestReports(result.data)
                        }
                    }
                }
            })
    }

    private fun loadEmotionReports() {
        // Same cancel-then-fetch pattern as loadArbitrageSpace.
        unsubscribe(emotionReportSubscription)
        emotionReportSubscription = model.fetchEmotionReport(PAGE_START, PAGE_SIZE).subscribe(
            object : ResultSubscriber<Result<List<ResearchReportNuggetInfo>>>() {
                override fun onNext(result: Result<List<ResearchReportNuggetInfo>>) {
                    if (result.isSuccess) {
                        if (!result.data.isNullOrEmpty()) {
                            view.showEmotionReports(result.data)
                        }
                    }
                }
            })

    }

    /**
     * Accepts null and handles already finished subscriptions, so it can be called before any load
     * has run.
     */
    private fun unsubscribe(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun unsubscribeAll() {
        unsubscribe(dailyMeetingSubscription)
        unsubscribe(latestReportSubscription)
        unsubscribe(arbitrageSubscription)
        unsubscribe(emotionReportSubscription)
    }
}
