/*
 * Saves the VIP list result through HomeTabCache.saveVip whenever isNewSuccess holds, whether or
 * not it contains data.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipListDataBean

/*
 * 加载会员数据
 */
class VipObserver : ResultSubscriber<Result<VipListDataBean>>() {
    override fun onNext(t: Result<VipListDataBean>) {
        if (t.isNewSuccess()) {
            HomeTabCache.saveVip(t)
        }
    }
}
