/*
 * Contract for the four home-screen requests, each an Observable of a Result wrapper.
 * DiagnosisHomeModelImpl supplies them and DiagnosisHomePresenter subscribes to them.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import io.reactivex.Observable

interface DiagnosisHomeModel : BaseModel {

    fun getAiHotStock(): Observable<Result<List<AiHotStockItem>>>

    fun getMarketWind(): Observable<Result<List<MarketWindItem>>>

    fun getRecommend(): Observable<Result<List<AiRecommendItem>>>

    /**
     * Unlike the other three requests, this one yields a single SearchHotModel instead of a list.
     */
    fun getSearchHot(): Observable<Result<SearchHotModel>>
}
