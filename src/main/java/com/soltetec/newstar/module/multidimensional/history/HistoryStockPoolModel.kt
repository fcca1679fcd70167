package com.soltetec.newstar.module.multidimensional.history

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.module.multidimensional.strategydetail.HistoryStockPoolPackViewData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.WareHouseHistoryDay
import io.reactivex.Observable

/**
 *describe: 历史股票池的model
 **/
interface HistoryStockPoolModel : BaseModel {

    /**
     * 查询历史股票池
     */
    fun queryStockPool(
        isNewTab: Boolean, //isNewTab是否是新tab
        type: Int,
        sid: String, //策略id
        day: String,//日期
        page: Int, //页码
        column: String,// 排序字段
        order: Int
    ):Observable<HistoryStockPoolPackViewData?>

    /**
     * 调整仓位
     */
    fun adjustWareHouse(sid: String): Observable<Result<String>>

    /**
     * 查询日期
     */
    fun queryHistoryDay(sid: String, ware: Boolean): Observable<Result<WareHouseHistoryDay>>

}
