/*
 * Receives the bottom banner list and passes it to HomeTabCache.saveBanner3 only when the result
 * passes isNewSuccess and holds at least one banner.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result

class BottomBannerObserver : ResultSubscriber<Result<List<BannerData>>>() {
    override fun onNext(t: Result<List<BannerData>>) {
        if (t.isNewSuccess()) {
            if (!t.data.isNullOrEmpty()) {
                HomeTabCache.saveBanner3(t)
            }
        }
    }
}
