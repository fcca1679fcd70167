/*
 * Forwards straight to the model, where the fragment is the lifecycle owner whose ON_DESTROY ends
 * the request, and the callback receives milliseconds.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup

import com.nortevio.appframework.BasePresenter

/**
 * 风口
 */
class LimitUpWindDirectionPresenter(limitUpModel: LimitUpWindDirectionModel, limitUpView: LimitUpWindDirectionView)
    : BasePresenter<LimitUpWindDirectionModel, LimitUpWindDirectionView>(limitUpModel, limitUpView) {

    fun fetchLastTradingTime(fragment: LimitUpWindDirectionFragment, callBack: (value: Long) -> Unit) {
        model.requestLastTradingTime(fragment, callBack)
    }

}
