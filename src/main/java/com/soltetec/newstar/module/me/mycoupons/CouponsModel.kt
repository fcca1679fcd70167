/*
 * Declares the data source the presenter pages through: one page of coupons for a status,
 * delivered as an Rx Observable wrapping a Result.
 */
package com.soltetec.newstar.module.me.mycoupons

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean
import rx.Observable

interface CouponsModel : BaseModel {
    fun getCoupons(token: String, status: Int, pageNo: Int, pageSize: Int): Observable<Result<MutableList<MyCouponsItemBean>>>
}
