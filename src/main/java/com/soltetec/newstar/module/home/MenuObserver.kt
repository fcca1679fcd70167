/*
 * Saves the menu result through HomeTabCache.saveMenu whenever it passes isNewSuccess, even when
 * its data is empty or null.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result

class MenuObserver : ResultSubscriber<Result<List<IconData>>>() {
    override fun onNext(result: Result<List<IconData>>) {
        if (result.isNewSuccess()) {
            HomeTabCache.saveMenu(result)
        }
    }
}
