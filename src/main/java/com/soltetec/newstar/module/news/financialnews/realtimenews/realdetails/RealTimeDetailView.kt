/*
 * Contract the presenter drives: banners, the detail, the stock list, and the failed or empty
 * states.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean

/**
 * @description: 实时详情页View接口
 */
interface RealTimeDetailView : BaseView {

    /**
     * Can receive null when the banner response has no data.
     */
    fun showBanners(banners: List<BannerData>?)

    fun showDetail(data: RealTimeDetailNewBean)

    fun showStockList(list: List<Stock>)

    /**
     * 显示加载失败
     */
    fun showLoadFailed()

    fun showEmpty()
}
