/*
 * Wraps one paged request for the dragon-exclusive list as a DataLoader, with the page and page
 * size fixed when the object is built.
 */
package com.soltetec.newstar.module.vipnew.repository

import com.soltetec.newstar.base.framework.callback.DataLoader
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import io.reactivex.Observable

class DragonExclusiveRequest(
    private val page: Int,
    private val pageSize: Int
) : DataLoader<DragonExclusiveWrapper>() {
    override fun createObservable(page: Int): Observable<Result<DragonExclusiveWrapper>> {
        // The page argument is not used, so every call sends the values given to the constructor.
        return HttpApiFactory.getBaseEduApi().getDragonExclusiveList(this.page, this.pageSize);
    }

}
