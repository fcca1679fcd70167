/*
 * Requests chip distribution data from the chip API with the given query parameters. Results are
 * delivered on the Android main thread, so subscribers can update views directly.
 */
package com.soltetec.newstar.module.vipnew.chip

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.ChipData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ChipModel : BaseModel {
    fun fetchChipDetail2(params: MutableMap<String, Any>): Observable<Result<ChipData>> {
        return HttpApiFactory.getChipApi()
            .fetchChipDetail(params)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
