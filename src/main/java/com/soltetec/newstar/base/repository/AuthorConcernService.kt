/*
 * Declares following and unfollowing an author by code, refType and app code, each emitting the
 * server Result.
 */
package com.soltetec.newstar.base.repository

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result

interface AuthorConcernService : BaseModel {

    fun cancelConcern(code: String, refType: String, appCode: String): rx.Observable<Result<RecommendAuthor>>

    fun addConcern(code: String, refType: String, appCode: String): rx.Observable<Result<RecommendAuthor>>
}
