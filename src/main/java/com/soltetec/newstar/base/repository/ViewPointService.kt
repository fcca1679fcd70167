/*
 * Declares liking and unliking a viewpoint by news id, with the caller supplying the token.
 */
package com.soltetec.newstar.base.repository

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result

interface ViewPointService : BaseModel {

    fun unlikeViewPoint2(token: String, newsId: String): rx.Observable<Result<*>>

    fun likeViewPoint(token: String, newsId: String): rx.Observable<Result<*>>

}
