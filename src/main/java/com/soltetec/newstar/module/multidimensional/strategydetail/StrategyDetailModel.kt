/*
 * Declares the strategy detail data operations as Observables: loading nullable detail view data
 * by type and sid, and adding a strategy to the user's strategies.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

interface StrategyDetailModel : BaseModel {

    fun getDetail(type: Int, sid: String): Observable<StrategyDetailViewData?>

    /**
     * 将新策略添加到用户策略里
     * @param sid 策略id
     * @param isFromList 是否展示加入弹窗
     * @param src 源
     */
    fun addUserStrategy(
        sid: String,
        isFromList: Boolean,
        src: String,
    ): Observable<Result<String>>
}
