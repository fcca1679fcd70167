package com.soltetec.newstar.module.me.mycoupons

import com.soltetec.newstar.base.permission2.UserInfoManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean
import l.e_2
import rx.android.schedulers.AndroidSchedulers

class CouponsModelImpl : CouponsModel {
    override fun getCoupons(token: String, status: Int, pageNo: Int, pageSize: Int): e_2<Result<MutableList<MyCouponsItemBean>>> {
        // The request takes the token from UserInfoManager at call time, not from the token
        // argument.
        return HttpApiFactory.getNewStockApi().getMyCouponsList(9, UserInfoManager.getInstance().getToken(), status, pageNo, pageSize)
                .E(AndroidSchedulers.mainThread())
    }

}
