/*
 * Passes every overview distribution result to HomeTabCache.saveToday, with no success or data
 * check beforehand.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.Result

/**
 * 汇总, 今日行情
 */
class OverviewObserver : ResultSubscriber<Result<OverviewDistribution>>() {
    override fun onNext(result: Result<OverviewDistribution>) {
        HomeTabCache.saveToday(result)
    }
}
