/*
 * Data-source contract for the query screens, with three paged reads for reset records, deals and
 * delegate orders; deals and delegates are also bounded by Long start and end dates.
 */
package com.example.simulatetrade.queryorder

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.simulatetrade.DealOrder
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.httpprovider.data.simulatetrade.ResetRecord
import io.reactivex.Observable

interface QueryDataSource : BaseModel {

    fun queryResetRecords(pageNo: Int, pageSize: Int): Observable<List<ResetRecord>>
    fun queryDeals(pageNo: Int, pageSize: Int, startDate: Long, endDate: Long): Observable<List<DealOrder>>
    fun queryDelegates(pageNo: Int, pageSize: Int, startDate: Long, endDate: Long): Observable<List<DelegateOrder>>

}
