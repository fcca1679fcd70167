/*
 * Callbacks StockCloudPresenter makes on a successful load: hide the progress indicator, then show
 * the ranked plate list.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.StockCloudPlateRankModel

interface StockCloudView :BaseView{
    fun showRankList(list: List<StockCloudPlateRankModel>)

    fun hideProgress()
}
