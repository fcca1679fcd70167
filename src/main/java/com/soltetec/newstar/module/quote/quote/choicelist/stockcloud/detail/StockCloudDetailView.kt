/*
 * Callbacks StockCloudDetailPresenter makes on a successful load: hide the progress indicator,
 * then show the plate's ranked stock list.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.StockCloudPlateDetailRankModel

interface StockCloudDetailView :BaseView{
    fun showRankList(list: List<StockCloudPlateDetailRankModel>)

    fun hideProgress()
}
