/*
 * Supplies the hot search list by passing on the diagnosis API's request with delivery moved to
 * the Android main thread, so the presenter's callbacks can update views directly.
 */
package com.soltetec.aidiagnosis.module.search.home.presenter

import com.soltetec.aidiagnosis.module.search.SearchHotApi
import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

internal class AiSearchModel(private val api: AiDiagnosisApi) : SearchHotApi {
    override fun getSearchHotList(): Observable<Result<SearchHotModel>> =
        api.getSearchHotList().observeOn(AndroidSchedulers.mainThread())
}
