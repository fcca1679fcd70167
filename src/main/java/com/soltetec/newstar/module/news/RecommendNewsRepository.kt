/*
 * Loads one page of recommended news for a code as an Observable. It calls the news list API with
 * fixed paging arguments, converts the response with RecommendNewsMapper and delivers the result
 * on the Android main thread.
 */
package com.soltetec.newstar.module.news

import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.StockNews
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * <p>机器推荐新闻</p>
 */
class RecommendNewsRepository : BaseStockNewsPresenter() {

    override fun loadNewsList(code: String?, timestamp: Long): Observable<MutableList<StockNews>> {
        // businessType is null for guests and for logged-in users without an attachment; otherwise
        // it is the attachment's value.
        val businessType =
            if (UserHelper.getInstance().isLogin) {
                if (UserHelper.getInstance().user.attachment != null)
                    UserHelper.getInstance().user.attachment.businessType
                else
                    null
            } else {
                null
            }
        // A timestamp of 0 is sent as null; any other value is sent as given, along with the
        // user's token.
        return HttpApiFactory.getNewStockApi()
            .getNewsList(code, null, NBApplication.from().packageName, 1, if (timestamp == 0L) null else timestamp,
                1, "DOWN", 20, businessType, null,
                UserHelper.getInstance().token, null, 0)
            .map(RecommendNewsMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())

    }
}
