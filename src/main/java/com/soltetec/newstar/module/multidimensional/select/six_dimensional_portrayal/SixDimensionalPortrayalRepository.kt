/*
 * Gives the presenter the history strategy item from the quote API. fetchNicePloy moves delivery
 * onto the Android main thread, so subscribers can update views directly.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.QuoteApiRx2
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SixDimensionalPortrayalRepository(
    private val api: QuoteApiRx2
) : BaseModel {

    fun fetchNicePloy(): Observable<Result<HistoryNicePloyItem>> {
        return api.getHistoryNicePloy().observeOn(AndroidSchedulers.mainThread())
    }
}
