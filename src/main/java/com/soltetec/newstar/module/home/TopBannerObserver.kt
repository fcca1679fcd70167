/*
 * Passes the result to HomeTabCache.saveBanner2 when it passes isNewSuccess and holds at least one
 * banner, as BottomBannerObserver does with its own list.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result

/*
 * 加载顶部Banner
 */
class TopBannerObserver : ResultSubscriber<Result<List<BannerData>>>() {
    override fun onNext(t: Result<List<BannerData>>) {
        if (t.isNewSuccess()) {
            if (!t.data.isNullOrEmpty()) {
                HomeTabCache.saveBanner2(t)
            }
        }
    }
}
