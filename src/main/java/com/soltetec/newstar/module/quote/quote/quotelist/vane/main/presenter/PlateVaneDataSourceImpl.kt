/*
 * Implements the data source by delegating to network APIs and switching every result onto the
 * Android main thread. Three reads use the injected api. The list read fetches its own API from
 * HttpApiFactory. Bubble data is trimmed and sorted by a mapper before it reaches the main thread.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateBubble
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import com.sina.ggt.httpprovider.plate.PlateVaneApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class PlateVaneDataSourceImpl(private val api: PlateVaneApi) : PlateVaneDataSource {

    override fun getPlateBubbleData(period: String): Observable<Result<PlateBubble>?> {
        // The mapper runs before observeOn, so trimming and sorting happen on the upstream thread,
        // not the main thread.
        return api.getPlateBubbleData(period).map(PlateBubbleMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getPlateHotData(page: String, pageSize: String, period: String, type: String): Observable<Result<PlateHotModel>?> {
        return api.getPlateHotData(page, pageSize, period, type).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getPlateIntroData(): Observable<Result<PlateIntroModel>?> {
        return api.getPlateIntroData().observeOn(AndroidSchedulers.mainThread())
    }

    override fun getPlateListData(page: String, pageSize: String, period: String, sort: String): Observable<Result<PlateListModel>?> {
        // This read ignores the constructor's api and goes through HttpApiFactory's base API.
        return HttpApiFactory.getBaseEduApi().getPlateListData(page, pageSize, period, sort)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 板块风向标(气泡图)接口数据map
     */
    private class PlateBubbleMapper : Function<Result<PlateBubble>, Result<PlateBubble>> {
        /**
         * Changes the list only when isNewSuccess is true and data and its list are non-empty.
         * Otherwise, and afterwards too, it returns the same Result object. Example: 25 items are
         * cut to the first 20 in server order, then ordered by pxChangeRate ascending.
         */
        override fun apply(it: Result<PlateBubble>): Result<PlateBubble> {
            if (it.isNewSuccess) {
                it.data?.let {data->
                    //气泡图最多保留前20条，再按涨跌幅升序排序
                    if (!data.list.isNullOrEmpty()){
                        if (data.list!!.size >20){
                            data.list = data.list!!.subList(0, 20)
                        }
                        // compareValues orders null rates before any non-null rate. The sorted
                        // copy replaces the list inside the received data object.
                        data.list = data.list!!.sortedWith(
                                Comparator { o1, o2 ->
                                    compareValues(o1.pxChangeRate, o2.pxChangeRate)
                                }).toMutableList()
                    }
                    return it
                }
            }
            return it
        }
    }

}
