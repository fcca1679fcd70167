/*
 * Implements SelectModel on MultidimensionalApi. Every result is moved to the Android main thread,
 * so presenter callbacks can update views.
 */
package com.soltetec.newstar.module.multidimensional.select

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloy
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.RequestBody

class SelectRepository(private val api: MultidimensionalApi) : SelectModel {

    companion object {
        /**
         * Passed in this order as the two arguments of getHistoryNicePloy.
         */
        private const val HISTORY_PAGE_LIMIT = 10
        private const val HISTORY_SHOW_SIZE = 6
    }
    override fun saveStrategy(body: RequestBody): Observable<Result<String>> {
        return api.addOrSavePloy(body).observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetchHistoryPloy(): Observable<Result<HistoryNicePloy>> {
        return api.getHistoryNicePloy(HISTORY_PAGE_LIMIT,HISTORY_SHOW_SIZE).observeOn(AndroidSchedulers.mainThread())
    }

}
