/*
 * Declares one network call that creates a record from a prepared request body and emits the
 * server result.
 */
package com.soltetec.newstar.module.dragon.compose.question

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import okhttp3.RequestBody

interface DragonQuestionModel: BaseModel {

    fun createDragon(body: RequestBody): Observable<Result<Any>>
}
