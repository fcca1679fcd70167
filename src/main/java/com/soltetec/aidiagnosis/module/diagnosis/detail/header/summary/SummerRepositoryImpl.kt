/*
 * Fetches the detail summary from the AI diagnosis API and moves delivery to the Android main
 * thread. This lets the presenter's callbacks touch views directly.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SummerRepositoryImpl(private val api: AiDiagnosisApi) : SummerRepository {
    override fun getDetailSummer(symbol: String): Observable<Result<SummerModel>> {
        return api.getDetailSummer(symbol).observeOn(AndroidSchedulers.mainThread())
    }
}
