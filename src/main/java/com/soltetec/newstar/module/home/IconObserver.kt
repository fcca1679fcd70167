/*
 * Passes the icon list to HomeTabCache.saveTbox when its data holds at least one entry, without
 * checking the result's success status.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result

/*
 * 加载快捷入口
 */
class IconObserver : ResultSubscriber<Result<List<IconData>>>() {


    override fun onNext(result: Result<List<IconData>>) {
        if (!result.data.isNullOrEmpty()) {
            HomeTabCache.saveTbox(result)
        }
    }
}
