/*
 * Wraps two plate vane API calls, a batch detail fetch by group id and a smart adjust post. Each
 * returns an Observable with applySchedulers already applied, so the presenter subscribes to it
 * directly.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Description: 智能调仓数据请求
 */
class DragonSmartAdjustModel: BaseModel {
    /**
     * 获取调仓批次详情
     */
    fun getAdjustDetail(groupId: String?): Observable<Result<DragonAdjustBean>> {
        return HttpApiFactory.getPlateVaneApi().adjustDetail(groupId).applySchedulers()
    }

    /**
     * 智能调仓
     */
    fun smartAdjust(requestBody: RequestBody?): Observable<Result<Any>> {
        return HttpApiFactory.getPlateVaneApi().smartAdjust(requestBody).applySchedulers()
    }
}
