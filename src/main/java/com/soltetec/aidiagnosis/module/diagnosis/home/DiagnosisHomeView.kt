/*
 * Callbacks the presenter uses to render the home screen. Each data section has a show method for
 * usable data and a matching fallback for empty data or failure, and two more methods report
 * network state.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel

interface DiagnosisHomeView : BaseView {

    fun showAiHotStock(dataList: List<AiHotStockItem>)

    fun showAiHotStockEmpty()

    fun showMarketWind(data: List<MarketWindItem>)

    fun showMarketWindEmpty()

    fun showRecommend(data: List<AiRecommendItem>)

    fun showRecommendEmpty()

    fun showSearchHot(result: SearchHotModel)

    fun showSearchHotError()

    fun onNetworkAvailable()

    fun onNetworkUnavailable()

}
