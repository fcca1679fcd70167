/*
 * Passes the radio list to HomeTabCache.saveRadio only when the result passes isNewSuccess and
 * carries a non-empty data list.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result

/**
 * 每日必听
 */
class NewStockRadioObserver : ResultSubscriber<Result<List<RecommendInfo>>>() {

    override fun onNext(result: Result<List<RecommendInfo>>) {
        if (result.isNewSuccess() && !result.data.isNullOrEmpty()) {
            HomeTabCache.saveRadio(result)
        }
    }
}
