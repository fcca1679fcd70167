package com.soltetec.newstar.module.dragon.compose.question

import com.soltetec.android.kotlin.ext.applySchedulers
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import k.c0

class DragonQuestionModelImpl: DragonQuestionModel {

    override fun createDragon(body: c0): Observable<Result<Any>> {
        // applySchedulers is applied here, so callers subscribe to the returned stream without
        // adding their own.
        return HttpApiFactory.getPlateVaneApi().createDragon(body).applySchedulers()
    }


}
