/*
 * Builds the real-time news request for the current user and hands back an Observable whose
 * results arrive on the Android main thread.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realtime

import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.NewStockApi
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.sina.ggt.httpprovider.data.Result
import rx.Observable

class RealTimeNewsRepository(private val api: NewStockApi) : RealTimeNewsModel {

    override fun fetchRealTimeNews(
        timestamp: Long?,
        direction: String?,
        limit: Int
    ): Observable<Result<List<RealTimeItemBean>>> {

        // A logged-in user's type is sent, and 0 is sent when nobody is logged in.
        val userType = if (UserHelper.getInstance().isLogin) {
            UserHelper.getInstance().user.userType
        } else {
            0
        }
        // Observing on the main thread lets the presenter's subscribers update the view directly.
        return HttpApiFactory.getNewStockApi()
            .getRealTimeNews(
                userType,
                timestamp,
                direction,
                limit
            )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }
}
