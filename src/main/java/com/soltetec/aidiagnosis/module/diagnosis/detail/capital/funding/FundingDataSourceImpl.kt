/*
 * Fulfils the funding data source by forwarding each symbol query to the AI diagnosis API
 * unchanged. It adds only one step: emissions are switched to the Android main thread, so the
 * presenter's subscribers can call the view directly.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class FundingDataSourceImpl(private val api: AiDiagnosisApi) : FundingDataSource {
    /**
     * observeOn only moves downstream delivery to the main thread. The thread that runs the
     * request itself depends on how the API builds its Observable.
     */
    override fun getIndustryFundingList(symbol: String): Observable<Result<IndustryFundingModel>> {
        return api.getIndustryFundingList(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMainFundingList(symbol: String): Observable<Result<MainFundingModel>> {
        return api.getMainFundingList(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This uses the same main-thread switch as the other two queries, so all three view callbacks
     * run on the UI thread.
     */
    override fun getWinnerList(symbol: String): Observable<Result<WinnerModel>> {
        return api.getWinnerList(symbol).observeOn(AndroidSchedulers.mainThread())
    }



}
