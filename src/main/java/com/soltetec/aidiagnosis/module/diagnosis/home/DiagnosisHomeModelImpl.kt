/*
 * Implements DiagnosisHomeModel by forwarding each request to AiDiagnosisApi and moving its
 * emissions onto the Android main thread, so the presenter's subscribers can update views
 * directly.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class DiagnosisHomeModelImpl(mApi: AiDiagnosisApi) : DiagnosisHomeModel {

    private var api: AiDiagnosisApi = mApi

    override fun getAiHotStock(): Observable<Result<List<AiHotStockItem>>> {
        // Only the thread that observes results is set here. This class does not choose the
        // scheduler that the request runs on.
        return api.getAiHotStock()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMarketWind(): Observable<Result<List<MarketWindItem>>> {
        return api.getMarketWind()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getRecommend(): Observable<Result<List<AiRecommendItem>>> {
        return api.getRecommend()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSearchHot(): Observable<Result<SearchHotModel>> {
       // The model method getSearchHot maps to the API's getSearchHotList.
       return api.getSearchHotList()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
