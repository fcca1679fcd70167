/*
 * Lists the screen callbacks a presenter drives. They show hot, intro, list and wind-air data, and
 * switch between loading, refreshing, error, empty and content states. Every data argument may be
 * null except the wind-air item list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import com.sina.ggt.httpprovider.data.plate.PlateWindAirItem

interface PlateVaneView : BaseView {

    fun showHotDataPage(data: PlateHotModel?)

    fun showHotData(data: PlateHotModel?)

    fun showIntroData(data: PlateIntroModel?)

    fun showWindAirItems(items: List<PlateWindAirItem>)

    fun showLoading()

    fun hideLoading()

    fun showListData(data: PlateListModel?)

    fun showEmptyView()

    fun showErrorView()

    fun hideErrorView()

    fun showContent()

    fun showRefreshing()

    fun hideRefreshing()
}
