package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean
import com.sina.ggt.httpprovider.data.Result
import rx.Observable

/**
 * @description: 实时详情页model接口
 */
interface RealTimeDetailModel : BaseModel {

    /**
     * The detail call returns an Observable stream, while the banner list uses an RxJava2 Observable.
     */
    fun getRealTimeDetail(newsId: String): Observable<Result<RealTimeDetailNewBean>>

    /**
     * 获取轮播图列表
     */
    fun getBannerList(): io.reactivex.Observable<Result<List<BannerData>>>
}
