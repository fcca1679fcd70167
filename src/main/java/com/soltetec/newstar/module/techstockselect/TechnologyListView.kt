/*
 * Presenter callbacks: the list on a successful response, or a single failure notice otherwise.
 */
package com.soltetec.newstar.module.techstockselect

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo

interface TechnologyListView : BaseView {

    fun showTechnologyList(listInfo: TechnologyListInfo)

    fun showLoadFailed()

}
