/*
 * Implements VipDataSource by building request bodies with ParamsCreator and calling HeadLineApi.
 * Each response goes through ResultHelper.handleResult(). Token, user type and business type are
 * read from UserHelper at call time, so each request reflects the current login. Local state lives
 * in KvStore for last-read times and ReadCacheManage for read news ids.
 */
package com.soltetec.newstar.module.headline.vip

import com.soltetec.newstar.base.BaseApplication
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.module.headline.recommend.ReadCacheManage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator

import io.reactivex.Observable

class VipRepository(private val mApi: HeadLineApi) : VipDataSource {
    override fun fetchColumns(): Observable<List<VipColumnInfo>> {
        // showPermission carries the current user type, so the column list returned can differ
        // between user types.
        val requestBody = ParamsCreator.Builder()
            .addParam("subject", "entire_column")
            .addParam("showPermission", UserHelper.getInstance().userType)
            .build().createParams()
        return mApi.fetchColumnData(requestBody).compose(ResultHelper.handleResult())

    }

    override fun fetchNewsList(pageNo: Int, limit: Int, sortTimestamp: Long): Observable<List<VipNewsInfo>> {
        val builder = ParamsCreator.Builder()
            .withToken(UserHelper.getInstance().token ?: "")
            .withServiceId(AppInfoUtils.getTimeout().toString())
            .addParam("businessType", UserHelper.getInstance().user.attachment?.businessType ?: "")
            .addParam("appCode", "com.soltetec.uranus")
            .addParam("subject", "selected_column")
            .addParam("limit", limit)
            .addParam("showPermission", UserHelper.getInstance().userType)
            .addParam("isFirstPage", true)
            .addParam("pageNo", pageNo)
            .addParam("hasPraises", 1)
            .addParam("dataType", 3)
        // Sent only when positive, so passing 0 leaves the parameter out of the request.
        if (sortTimestamp > 0) builder.addParam("sortTimestamp", sortTimestamp)
        val requestBody = builder.build().createParams()
        return mApi.fetchNewsListByColumn(requestBody).compose(ResultHelper.handleResult())
    }

    override fun pushConcern(isConcern: Boolean, columnCode: String): Observable<FocusBackInfo> {
        val bodyParams = ParamsCreator.Builder()
            .withToken(UserHelper.getInstance().token)
            .withServiceId(AppInfoUtils.getTimeout().toString())
            .addParam("appCode", "com.soltetec.uranus")
            .addParam("code", columnCode)
            .addParam("refType", "1")
            .build().createParams()

        // The flag only picks the operation name passed to pushConcern: true sends userConcern,
        // false sends disUserConcern.
        var updateType: String = "disUserConcern"
        if (isConcern) {
            updateType = "userConcern"
        }
        return mApi.pushConcern(updateType, bodyParams)
            .compose(ResultHelper.handleResult())
    }

    override fun pushSupport(isSupport: Boolean, newsId: String): Observable<Any> {
        val bodyParams = ParamsCreator.Builder()
            .withToken(UserHelper.getInstance().token)
            .addParam("newsId", newsId)
            .build().createParams()
        // Same pattern as pushConcern, with the flag choosing between support and unSupport.
        val updateType = if (isSupport) {
            "support"
        } else {
            "unSupport"
        }
        return mApi.pushSupport(updateType, bodyParams).compose(ResultHelper.handleResult())
    }

    /**
     * Reads from the same "com.soltetec.uranus" store that saveLastReadTime writes, keyed by code.
     */
    override fun getLastReadTime(code: String): Long {
        return KvStore.getLong("com.soltetec.uranus", code)
    }

    override fun markNewsRead(newsId: String) {
        // Uses the application instance as the context; getReadNewsIds reads back the same cache.
        ReadCacheManage.saveReadCache(BaseApplication.instance, newsId)
    }

    override fun getReadNewsIds(): Set<String> {
        return ReadCacheManage.getReadCache(BaseApplication.instance)
    }

    override fun saveLastReadTime(code: String?, time: Long?) {
        // A null time is stored as 0L, while a null code is passed to KvStore unchanged.
        KvStore.putLong("com.soltetec.uranus", code, time ?: 0L)
    }

    override fun fetchTopNews(): Observable<List<VipTopNewsInfo>> {
        // Requests up to five top items from a single column code, with dataType, hasPraises and
        // hasTop sent as strings.
        val builder = ParamsCreator.Builder()
            .withToken(UserHelper.getInstance().token ?: "")
            .withServiceId(AppInfoUtils.getTimeout().toString())
            .addParam("appCode", "com.soltetec.uranus")
            .addParam("dataType", "3")
            .addParam("limit", 5)
            .addParam("showPermission", UserHelper.getInstance().userType)
            .addParam("columnCodes", "jxzd.column")
            .addParam("hasPraises", "1")
            .addParam("hasTop", "3")
        val requestBody = builder.build().createParams()
        return mApi.fetchVipTopNews(requestBody).compose(ResultHelper.handleResult())
    }

    companion object
}
