package com.soltetec.newstar.module.headline.vip

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo

import io.reactivex.Observable

/**
 * Declares the VIP data operations a presenter relies on. Remote fetches of columns, paged news
 * and top news, and follow and like updates, come back as Observables. Last-read times and read
 * news ids are read and written synchronously on local storage.
 */
interface VipDataSource : BaseModel {

    fun fetchColumns(): Observable<List<VipColumnInfo>>

    fun fetchNewsList(pageNo: Int, limit: Int, sortTimestamp: Long): Observable<List<VipNewsInfo>>

    fun pushConcern(isConcern: Boolean, columnCode: String): Observable<FocusBackInfo>

    fun pushSupport(isSupport: Boolean, newsId: String): Observable<Any>

    fun getLastReadTime(code: String): Long

    fun markNewsRead(newsId: String)

    fun getReadNewsIds(): Set<String>

    fun saveLastReadTime(code: String?, time: Long?)

    fun fetchTopNews(): Observable<List<VipTopNewsInfo>>
}
