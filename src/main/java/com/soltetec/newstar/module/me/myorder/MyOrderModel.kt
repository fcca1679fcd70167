/*
 * Builds the current user's order-list request from the login token, the page values and a fixed
 * first argument of 9. The call runs on the IO scheduler and its results arrive on the Android
 * main thread.
 */
package com.soltetec.newstar.module.me.myorder

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean
import rx.Observable
import rx.schedulers.Schedulers

class MyOrderModel : ModelHelper() {

    fun requestMyOrderList(pageIndex: Int, pageSize: Int): Observable<Result<List<MyOrderItemBean>>> {
        val request = HttpApiFactory.getNewStockApi().myOrderList(9, FreeLoginManager.getInstance().token, pageIndex, pageSize).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        return request
    }
}
