/*
 * Model contract that supplies the hot search list as an RxJava Observable of Result.
 */
package com.soltetec.aidiagnosis.module.search

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import io.reactivex.Observable

interface SearchHotApi : BaseModel {
    /**
     * 获取热门搜索列表
     */
    fun getSearchHotList(): Observable<Result<SearchHotModel>>
}
