/*
 * Ignores a null expert recommendation result and passes a non-empty data list to
 * HomeTabCache.saveHit, without any isNewSuccess check.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result

class ExpertRecommendObserver : ResultSubscriber<Result<List<RecommendInfo>>>() {
    override fun onNext(result: Result<List<RecommendInfo>>?) {
        result ?: return
        if (!result.data.isNullOrEmpty()) {
            HomeTabCache.saveHit(result)
        }
    }
}
