/*
 * Model contract for stock search by keyword and market, paged by page and pageSize, with
 * specFields passed through, returning an Observable of Result.
 */
package com.soltetec.aidiagnosis.module.search

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchResultModel
import io.reactivex.Observable

interface SearchResultApi : BaseModel {
    /**
     * 搜索股票
     */
    fun searchStocks(keyword:String,market:String,page:Int,pageSize:Int,specFields:Array<out String>)
        : Observable<Result<SearchResultModel>>
}
