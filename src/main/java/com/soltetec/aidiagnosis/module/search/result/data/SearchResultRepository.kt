/*
 * Implements SearchResultApi by passing the search parameters straight to
 * AiSearchApi.getSearchResult. Results are delivered on the Android main thread, so subscribers
 * such as the presenter can update views directly.
 */
package com.soltetec.aidiagnosis.module.search.result.data

import com.sina.ggt.httpprovider.aidiagnosis.AiSearchApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchResultModel
import com.soltetec.aidiagnosis.module.search.SearchResultApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchResultRepository(private val api: AiSearchApi) : SearchResultApi {

    override fun searchStocks(
        type: String,
        keyword: String,
        page: Int,
        pageSize: Int,
        markets: Array<out String>
    ): Observable<Result<SearchResultModel>> {
        // The spread copies the vararg-typed markets into a new Array for the call.
        return api.getSearchResult(type, keyword, page, pageSize, arrayOf(*markets))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
