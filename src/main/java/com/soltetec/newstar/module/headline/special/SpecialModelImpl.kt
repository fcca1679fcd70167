/*
 * Implements the special-topic model. Each network method builds a parameter map through
 * ParamsCreator, passes it to an API call and unwraps the response with
 * ResultHelper.handleResult(). Read state goes through ReadCacheManage with the application
 * instance as context, so it needs no Activity.
 */
package com.soltetec.newstar.module.headline.special

import com.soltetec.newstar.base.BaseApplication
import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.module.headline.recommend.ReadCacheManage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.SpecialInfo
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable

class SpecialModelImpl(private val mApi: HeadLineApi) : SpecialModel {

    /**
     * Sends the topic code under the "subCode" key; handleResult() turns the wrapped response into
     * the SpecialInfo stream.
     */
    override fun fetchSpecialInfo(specialCode: String): Observable<SpecialInfo> {
        return ParamsCreator
            .Builder()
            .addParam("subCode", specialCode)
            .build()
            .createParams()
            .let { mApi.fetchNewsListBySpecial(it) }
            .compose(ResultHelper.handleResult())
    }

    override fun getReadIds(): Set<String> {
        return ReadCacheManage.getReadCache(BaseApplication.instance)
    }

    override fun markAsRead(newsId: String) {
        ReadCacheManage.markAsRead(BaseApplication.instance, newsId)
    }

    /**
     * Uses the live API factory rather than the injected HeadLineApi. A null user token is sent as
     * an empty string, and the timeout value from AppInfoUtils is passed as the service id.
     */
    override fun fetchVideoUrl(newsId: String): Observable<RecommendVideoUrl> {
        return ParamsCreator.Builder()
            .addParam("newsId", newsId)
            .addParam("userToken", UserHelper.getInstance().token ?: "")
            .withServiceId(AppInfoUtils.getTimeout().toString())
            .build()
            .createParams()
            .let { LiveApiFactory.getLiveOtherASync2Api().fetchVideoUrl(it) }
            .compose(ResultHelper.handleResult())
    }

    /**
     * The application code is fixed, so every hit is reported under that same code whatever newsId
     * is given.
     */
    override fun uploadHitCount(newsId: String): Observable<Any> {
        return ParamsCreator.Builder()
            .addParam("newsId", newsId)
            .addParam("applicationCode", "com.soltetec.uranus")
            .withServiceId(AppInfoUtils.getTimeout().toString())
            .build()
            .createParams()
            .let { mApi.uploadHitCount(it) }
            .compose(ResultHelper.handleResult())
    }
}
