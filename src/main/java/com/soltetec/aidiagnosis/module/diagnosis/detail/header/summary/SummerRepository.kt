/*
 * The data source the summary presenter calls to fetch one symbol's detail summary as a stream of
 * wrapped results.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel
import io.reactivex.Observable

interface SummerRepository : BaseModel {
    /**
     * 获取详情摘要
     * */
    fun getDetailSummer(symbol: String): Observable<Result<SummerModel>>
}
