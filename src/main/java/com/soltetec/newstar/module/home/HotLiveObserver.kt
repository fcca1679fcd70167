/*
 * Passes the hot live room list to HomeTabCache.saveLive when its data is non-empty, without
 * checking any success flag.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.HomeHotLive

class HotLiveObserver : ResultSubscriber<Result<List<HomeHotLive>>>() {
    override fun onNext(result: Result<List<HomeHotLive>>) {
        if (!result.data.isNullOrEmpty()) {
            HomeTabCache.saveLive(result)
        }
    }
}
