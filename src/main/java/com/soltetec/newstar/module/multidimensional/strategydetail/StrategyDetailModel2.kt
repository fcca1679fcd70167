/*
 * Wraps MultidimensionalApi for the strategy detail screen. It fetches a strategy's detail and
 * maps it into StrategyDetailViewData, or posts a JSON request whose payload type depends on
 * isChange. Both methods return Observables already moved onto the IO thread by ioThread(), and
 * nothing runs until the caller subscribes.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.google.gson.Gson
import com.soltetec.android.kotlin.ext.ioThread
import com.soltetec.newstar.module.multidimensional.bean.AddHistoryNiceStrategy
import com.soltetec.newstar.module.multidimensional.bean.ChangeStrategy
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class StrategyDetailModel2(private val api: MultidimensionalApi) : StrategyDetailModel {

    override fun getDetail(type: Int, sid: String): Observable<StrategyDetailViewData?> {
        return api.getStrategyDetail(type, sid)
            .map {
                // Only a successful response yields view data
                if (it.isNewSuccess()) {
                    // The StrategyDetailViewData constructor accepts a null detail and then keeps
                    // all of its default values.
                    StrategyDetailViewData(it.data)
                } else null
            }.ioThread()
    }

    override fun addUserStrategy(
        did: String,
        isChange: Boolean,
        name: String
    ): Observable<Result<String>> {
        // With isChange true, the body is a ChangeStrategy carrying did and name. Otherwise it is
        // an AddHistoryNiceStrategy carrying only did, so name is ignored.
        val any =
            if (isChange) ChangeStrategy(did, name) else AddHistoryNiceStrategy(did)
        val content = Gson().toJson(any)
        val json = RequestBody.create(MediaType.parse("application/json"), content)
        return api.addOrSavePloy(json).ioThread()
    }
}
