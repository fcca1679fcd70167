/*
 * Implements MainNewsModel by building request parameters for HeadLineApi and composing each
 * response with ResultHelper.handleResult. Read state is delegated to ReadCacheManage, using the
 * application instance.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.soltetec.newstar.base.BaseApplication
import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.module.headline.recommend.ReadCacheManage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.NewsInfoList
import com.sina.ggt.httpprovider.data.TopSpecialInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable

class MainNewsModelImpl(private val api: HeadLineApi) : MainNewsModel {

    override fun fetchNewsList(pageNo: Int, limit: Int, sortTimestamp: Long,
                               newestTimestamp: Long, isFirstPage: Boolean): Observable<NewsInfoList> {
        // businessType falls back to an empty string when the user has no attachment. subject is
        // always jf_yaowen and showPermission is always 0.
        val paramsCreator = ParamsCreator.Builder().withServiceId(AppInfoUtils.getService().toString())
                .addParam("businessType", UserHelper.getInstance().user.attachment?.businessType ?: "")
                .addParam("appCode", AppInfoUtils.getAppPackageName())
                .addParam("subject", "jf_yaowen")
                .addParam("limit", limit)
                .addParam("showPermission", 0)
                .addParam("isFirstPage", isFirstPage)
                .addParam("pageNo", pageNo)
        // Timestamps are sent only when positive; passing 0 or a negative value leaves the key out
        // entirely instead of sending 0.
        if (sortTimestamp > 0L) {
            paramsCreator.addParam("sortTimestamp", sortTimestamp)
        }
        if (newestTimestamp > 0L) {
            paramsCreator.addParam("newestTimestamp", newestTimestamp)
        }
        val params = paramsCreator.build().createParams()
        return api.fetchNewsList(params).compose(ResultHelper.handleResult())
    }

    override fun fetchTopSubject(): Observable<TopSpecialInfo> {
        // The builder gets no service id or parameters here, unlike the list request.
        val params = ParamsCreator.Builder().build().createParams()
        return api.fetchTopSubject(params).compose(ResultHelper.handleResult())
    }

    override fun markNewsRead(newsId: String) {
        ReadCacheManage.saveReadCache(BaseApplication.instance, newsId)
    }

    override fun getReadNewsIds(): Set<String> {
        return ReadCacheManage.getReadCache(BaseApplication.instance)
    }
}
