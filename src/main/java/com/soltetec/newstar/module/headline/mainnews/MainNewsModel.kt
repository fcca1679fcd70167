/*
 * Declares the data operations of the main news screen: paged news fetching and the top subject
 * fetch, both returned as Observables, plus a local record of which news ids were read.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.NewsInfoList
import com.sina.ggt.httpprovider.data.TopSpecialInfo
import io.reactivex.Observable

interface MainNewsModel : BaseModel {

    /**
     * 获取新闻列表
     */
    fun fetchNewsList(pageNo: Int, limit: Int, sortTimestamp: Long, newestTimestamp: Long, isFirstPage: Boolean)
            : Observable<NewsInfoList>

    /**
     * 新闻头部的专题
     */
    fun fetchTopSubject(): Observable<TopSpecialInfo>

    /**
     * 标记一个新闻已读
     */
    fun markNewsRead(newsId: String)

    /**
     * 获取所有已读的newsId
     */
    fun getReadNewsIds(): Set<String>
}
