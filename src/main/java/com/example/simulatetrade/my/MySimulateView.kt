/*
 * View contract: receives a possibly null banner list and is handed its presenter.
 */
package com.example.simulatetrade.my

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.BannerData

interface MySimulateView : BaseView {

    fun showBanners(banners: List<BannerData>?)

    fun setPresenter(presenter: MySimulatePresenter)
}
