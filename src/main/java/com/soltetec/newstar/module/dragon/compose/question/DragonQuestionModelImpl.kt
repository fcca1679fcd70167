/*
 * Implements the model by passing the body to createDragon on the API from
 * HttpApiFactory.getPlateVaneApi, with applySchedulers applied to the resulting Observable.
 */
package com.soltetec.newstar.module.dragon.compose.question

import com.soltetec.android.kotlin.ext.applySchedulers
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import okhttp3.RequestBody

class DragonQuestionModelImpl: DragonQuestionModel {

    override fun createDragon(body: RequestBody): Observable<Result<Any>> {
        return HttpApiFactory.getPlateVaneApi().createDragon(body).applySchedulers()
    }


}
