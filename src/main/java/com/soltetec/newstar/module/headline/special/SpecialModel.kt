/*
 * Contract for loading a special topic and its news, reading and persisting which news ids were
 * read, resolving a video URL for a news item and reporting a hit; network calls return
 * Observables.
 */
package com.soltetec.newstar.module.headline.special

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.SpecialInfo
import io.reactivex.Observable

interface SpecialModel : BaseModel {
    fun fetchSpecialInfo(specialCode: String): Observable<SpecialInfo>

    /**
     * 讀取已閱id
     */
    fun getReadIds(): Set<String>

    /**
     * 標記已閱
     */
    fun markAsRead(newsId: String)

    /**
     * fetch video url
     */
    fun fetchVideoUrl(newsId: String): Observable<RecommendVideoUrl>

    /**
     * hit count upload
     */
    fun uploadHitCount(newsId: String): Observable<Any>
}
