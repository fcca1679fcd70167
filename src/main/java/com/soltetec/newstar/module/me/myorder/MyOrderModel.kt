package com.soltetec.newstar.module.me.myorder

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.permission2.UserInfoManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean
import l.e_2
import rx.schedulers.Schedulers

class MyOrderModel : ModelHelper() {

    /**
     * pageIndex is 1-based, as the presenter sends it, and the request is scheduled on
     * Schedulers.io().
     */
    fun requestMyOrderList(pageIndex: Int, pageSize: Int): e_2<Result<List<MyOrderItemBean>>> {
        val request = HttpApiFactory.getNewStockApi().myOrderList(9, UserInfoManager.getInstance().token, pageIndex, pageSize).V(Schedulers.io()).E(rx.android.b.a.b())
        return request
    }
}
