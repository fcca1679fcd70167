/*
 * Fetches the four research report sections as paged lists through the quote list API. Each fetch
 * delivers its result on the Android main thread, so subscribers can update views directly.
 */
package com.soltetec.newstar.module.report

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import rx.Observable
/**
 * Description:请求研报掘金的数据
 *
 */
class ResearchReportNuggetModel : ModelHelper() {

    //每日晨会
    fun fetchDailyMeeting(page: Int, pageSize: Int): Observable<Result<List<ResearchReportNuggetInfo>>> {
        // page and pageSize are forwarded unchanged. observeOn only moves where results arrive;
        // the thread that runs the request is set by the API observable.
        return HttpApiFactory.getQuoteListApi().getDailyMeetingList(page, pageSize)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    //最新研报
    fun fetchLatestReport(page: Int, pageSize: Int): Observable<Result<List<ResearchReportNuggetInfo>>> {
        // Same paging and main-thread delivery as the daily meeting fetch.
        return HttpApiFactory.getQuoteListApi().getLatestReportList(page, pageSize)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    //套利空间
    fun fetchArbitrageSpace(page: Int, pageSize: Int): Observable<Result<List<ResearchReportNuggetInfo>>> {
        // Same paging and main-thread delivery as the daily meeting fetch.
        return HttpApiFactory.getQuoteListApi().getArbitrageSpaceList(page, pageSize)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    //研报情感
    fun fetchEmotionReport(page: Int, pageSize: Int): Observable<Result<List<ResearchReportNuggetInfo>>> {
        // Same paging and main-thread delivery as the daily meeting fetch.
        return HttpApiFactory.getQuoteListApi().getReportEmotionList(page, pageSize)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }
}
