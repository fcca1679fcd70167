/*
 * Fetches one page of coupons from the HTTP API and moves delivery to the Android main thread, so
 * the presenter's subscriber can update views directly.
 */
package com.soltetec.newstar.module.me.mycoupons

import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class CouponsModelImpl : CouponsModel {
    override fun getCoupons(token: String, status: Int, pageNo: Int, pageSize: Int): Observable<Result<MutableList<MyCouponsItemBean>>> {
        // The request takes the token from FreeLoginManager at call time, not from the token
        // argument.
        return HttpApiFactory.getNewStockApi().getMyCouponsList(9, FreeLoginManager.getInstance().getToken(), status, pageNo, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
    }

}
