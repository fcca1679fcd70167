/*
 * Builds the network requests for the headline detail screen: a column's author detail, a course's
 * news list and a special-topic news list, each sent through HttpApiFactory with the current
 * user's login state folded into the parameters. Each method only returns the request observable
 * and subscribes to nothing, so the caller decides threading and subscription. getColumnDetail and
 * getSpecialTopicNews return RxJava 1 observables, while getCourseNews returns an RxJava 2 one.
 */
package com.soltetec.newstar.module.headline.detail

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

class HeadlineDetailModel : ModelHelper() {

    fun getColumnDetail(mColumnCode: String): rx.Observable<Result<RecommendAuthor>> {
        // The token is read without checking isLogin, unlike the two methods below.
        return HttpApiFactory.getNewStockApi().getColumnDetailByToken(mColumnCode, UserHelper.getInstance().token, AppInfoUtils.getService().toString())
    }

    fun getCourseNews(courseNo: String, columnCodes: String, time: Long?): Observable<Result<List<RecommendInfo>>> {
        // The token stays empty for a logged-out user, so the request carries an empty string
        // rather than null.
        var token = ""
        if (UserHelper.getInstance().isLogin()) {
            token = UserHelper.getInstance().getToken()
        }
        return HttpApiFactory.getEducationApi().getCourseNewsList(courseNo,
                AppInfoUtils.getAppPackageName(), columnCodes, time, 1,
                1, "DOWN", 20, AppInfoUtils.getService(), "5", token)
    }

    fun getSpecialTopicNews(mCode: String, columnCodes: String, appCode: String, time: Long?): rx.Observable<Result<MutableList<RecommendInfo>>> {
        // businessType is sent only for a logged-in user whose attachment is non-null, and is
        // otherwise null.
        var businessType: String? = null
        if (UserHelper.getInstance().isLogin
                && UserHelper.getInstance().user
                        .attachment != null) {
            businessType = UserHelper.getInstance().user.attachment
                    .businessType
        }
        var token: String? = null
        if (UserHelper.getInstance().isLogin) {
            token = UserHelper.getInstance().token
        }
        // A logged-out user is sent as userType 0.
        val userType = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.userType else 0
        return HttpApiFactory.getNewStockApi().getSpecialTopicNewsListWithExclusiveDataTypes(mCode, columnCodes, appCode, userType, time,
                1, 1, 1,
                "DOWN", 20, AppInfoUtils.getService(), businessType, "5", token)
    }
}
