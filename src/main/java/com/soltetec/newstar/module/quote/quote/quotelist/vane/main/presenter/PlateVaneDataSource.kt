/*
 * Defines the model contract for the plate vane screens: four network reads, each returned as an
 * Observable of a nullable Result that wraps the matching model. Paging, period, type and sort
 * arguments are all passed as strings.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateBubble
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import io.reactivex.Observable

interface PlateVaneDataSource : BaseModel {

    /**
     * 获取气泡图数据
     */
    fun getPlateBubbleData(period: String): Observable<Result<PlateBubble>?>

    /**
     * 获取板块热点数据
     */
    fun getPlateHotData(page: String, pageSize: String, period: String, type: String): Observable<Result<PlateHotModel>?>

    /**
     * 获取气泡透视图介绍数据
     */
    fun getPlateIntroData(): Observable<Result<PlateIntroModel>?>

    /**
     * 获取板块风向标列表数据(分页)
     */
    fun getPlateListData(page: String, pageSize: String, period: String, sort: String): Observable<Result<PlateListModel>?>

}
