/*
 * Implements DragonGroupDataSource over HTTP. Each operation forwards its arguments to one call on
 * HttpApiFactory.getPlateVaneApi() and returns that Observable after applySchedulers.
 */
package com.soltetec.newstar.module.dragon.list.vertical

import com.soltetec.android.kotlin.ext.applySchedulers
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

class DragonGroupRemoteDataSource : DragonGroupDataSource {

    override fun renameGroup(id: String?, newName: String?): Observable<Result<Any>> {
        return HttpApiFactory.getPlateVaneApi().renameDragonGroup(id, newName).applySchedulers()
    }

    override fun deleteGroup(id: String?): Observable<Result<Any>> {
        return HttpApiFactory.getPlateVaneApi().deleteDragonGroup(id).applySchedulers()
    }
}
