/*
 * Implements the column page data source on top of HeadLineApi. BasePageModel drives the paging
 * and calls doRequestPage and applyTransform. Each loaded page is marked against the read ids that
 * ReadCacheManager stores, and saveItem adds to that store. The column detail and follow calls
 * build their own parameters and unwrap the response with ResultHelper.handleResult.
 */
package com.soltetec.newstar.module.headline.column

import com.soltetec.newstar.base.BaseApplication
import com.soltetec.newstar.base.framework.ipage.BasePageModel
import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.module.headline.recommend.ReadCacheManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ClsNewsRepositoryImpl(private val api: HeadLineApi, wrapResult: Boolean): BasePageModel<VipNewsInfo>(wrapResult),
        ClsNewsRepository
{

    override fun fetchColumnDetail(code: String): Observable<ColumnInfo?> {
        // A missing login token is sent as an empty string.
        val params = mapOf(
                Pair("columnCode", code),
                Pair("token", UserHelper.getInstance().token ?: ""),
                Pair("serverId", AppInfoUtils.getTimeout())
        )
        return api.fetchColumnDetailByCode(params).compose(ResultHelper.handleResult())
    }

    override fun updateConcern(concern: Boolean, code: String): Observable<FocusBackInfo?> {
        // The flag picks the API path: true follows and false unfollows, with the same parameters
        // either way.
        val path = if (concern) "userConcern" else "disUserConcern"
        val params = ParamsCreator.Builder()
                .withToken(UserHelper.getInstance().token)
                .withServiceId(AppInfoUtils.getTimeout().toString())
                .addParam("appCode", "com.example.app")
                .addParam("code", code)
                .addParam("refType", "1")
                .build()
                .createParams()
        return api.pushConcern(path, params).compose(ResultHelper.handleResult())
    }

    override fun applyTransform(source: Observable<List<VipNewsInfo>>): Observable<List<VipNewsInfo>> {
        // The read ids are read once, when this transform is built, so ids saved after that point
        // are not seen by this stream.
        return source.flatMap(ReadStateMapper(getReadNewsIds()))
    }

    override fun doRequestPage(params: Map<String, Any>): Observable<Result<List<VipNewsInfo>>> {
        return api.fetchNewsListByColumn(params)
    }

    fun getReadNewsIds(): Set<String> {
        return ReadCacheManager.getReadIds(BaseApplication.instance)
    }

    override fun saveItem(info: VipNewsInfo) {
        // The id is persisted here. hasRead changes only when a later list passes through
        // applyTransform.
        ReadCacheManager.addReadId(BaseApplication.instance, info.newsId)
    }

    // Sets hasRead on each item in place and emits the items in a new list in the same order, e.g.
    // with read ids {"a"}, items a and b come out read and unread.
    private class ReadStateMapper(
            private val readIds: Set<String>
    ) : Function<List<VipNewsInfo>, ObservableSource<out List<VipNewsInfo>>>
    {
        override fun apply(items: List<VipNewsInfo>): ObservableSource<out List<VipNewsInfo>> {
            val list: MutableList<VipNewsInfo> = mutableListOf()
            for (item in items) {
                item.hasRead = item.newsId in readIds
                list.add(item)
            }
            return Observable.just(list)
        }
    }

}
