package com.soltetec.newstar.module.trendtrack.repository

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.base.framework.callback.Resource
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.trendtrack.AdjustmentHintNetBean
import com.sina.ggt.httpprovider.trendtrack.ArtificialAdjustInfo
import com.sina.ggt.httpprovider.trendtrack.IndustryPreferInfo
import com.sina.ggt.httpprovider.trendtrack.PushSwitchInfo
import com.sina.ggt.httpprovider.trendtrack.TrendTrackApi
import com.sina.ggt.httpprovider.trendtrack.TrendTrackInfo
import io.reactivex.Observable

/**
 * Most loads go through the injected api, but the push switch tasks always call
 * HttpApiFactory.getTrendTrackEducationApi(). An api passed in here never reaches them.
 */
class TrendTrackRepository(var api: TrendTrackApi) {
    /**
     * The no-argument form wires in the shared api from HttpApiFactory.
     */
    constructor() : this(HttpApiFactory.getTrendTrackApi())

    fun getTrackInfo(): MutableLiveData<Resource<TrendTrackInfo>> {
        return object : DataLoader<TrendTrackInfo>() {
            /**
             * page is ignored, so every load issues the same request with no paging.
             */
            override fun createObservable(page: Int): Observable<Result<TrendTrackInfo>> {
                return api.trackInfo
            }
        }.observeData()
    }

    fun getIndustryPrefer(): MutableLiveData<Resource<List<IndustryPreferInfo>>> {
        return object : DataLoader<List<IndustryPreferInfo>>() {
            override fun createObservable(page: Int): Observable<Result<List<IndustryPreferInfo>>> {
                return api.industryPrefer
            }
        }.observeData()
    }

    fun getWarnInfo(): MutableLiveData<Resource<List<ArtificialAdjustInfo>>> {
        return object : DataLoader<List<ArtificialAdjustInfo>>() {
            override fun createObservable(page: Int): Observable<Result<List<ArtificialAdjustInfo>>> {
                return api.warnInfo
            }
        }.observeData()
    }

    fun getAdjustHint(): MutableLiveData<Resource<AdjustmentHintNetBean>> {
        return object : DataLoader<AdjustmentHintNetBean>() {
            override fun createObservable(page: Int): Observable<Result<AdjustmentHintNetBean>> {
                return api.adjustHint
            }
        }.observeData()
    }

    /**
     * Reads the switch state for one course. token, appCode and courseNo are passed through
     * unchanged and in that order.
     */
    fun getPushSwitch(token : String, appCode : String, courseNo : String): MutableLiveData<Resource<PushSwitchInfo>> {
        return TrendTrackPushSwitchTask(token, appCode, courseNo).observeData()
    }

    /**
     * pushStatus is forwarded as given; nothing here checks its range.
     */
    fun setPushSwitch(token : String, courseNo : String, pushStatus : Int): MutableLiveData<Resource<String>> {
        return TrendTrackPushSetTask(token, courseNo, pushStatus).observeData()
    }

    /**
     * The arguments are fixed at construction, so each instance always repeats one request.
     */
    private class TrendTrackPushSwitchTask(val token : String, val appCode : String, val courseNo : String) : DataLoader<PushSwitchInfo>() {
        override fun createObservable(page: Int): Observable<Result<PushSwitchInfo>> {
            return HttpApiFactory.getTrendTrackEducationApi().getPushInfo(token, appCode, courseNo)
        }
    }

    private class TrendTrackPushSetTask(val token : String, val courseNo : String, val pushStatus : Int) : DataLoader<String>() {
        override fun createObservable(page: Int): Observable<Result<String>> {
            return HttpApiFactory.getTrendTrackEducationApi().setPushInfo(token, courseNo, pushStatus)
        }
    }
}
