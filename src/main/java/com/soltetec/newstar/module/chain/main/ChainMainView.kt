/*
 * Callbacks the presenter uses to deliver chain list results; each show method receives null when
 * its request failed.
 */
package com.soltetec.newstar.module.chain.main

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.chain.ChainListBean
import com.sina.ggt.httpprovider.data.chain.ChainMainBean

interface ChainMainView : BaseView {
    fun showRefreshData(data: ChainMainBean?)
    fun showNewData(data: ChainMainBean?, time: Long?)
    fun finishRefresh()
    fun showMoreData(list: List<ChainListBean>?)
}
