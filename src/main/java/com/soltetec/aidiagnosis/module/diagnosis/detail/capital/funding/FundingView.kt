/*
 * Lists the callbacks the funding presenter drives, one loaded method and one failed method for
 * each of the three sections. The loaded methods take a nullable model because the presenter
 * forwards the Result data without a null check.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel

interface FundingView : BaseView {

    fun onMainFundingLoaded(result: MainFundingModel?)
    fun onMainFundingFailed()

    fun onIndustryFundingLoaded(result: IndustryFundingModel?)
    fun onIndustryFundingFailed()

    fun onWinnerLoaded(result: WinnerModel?)
    fun onWinnerFailed()
}
