/*
 * Lets the presenter hand each loaded sector detail to the screen.
 */
package com.soltetec.newstar.module.setctor

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.SectorDetail

interface SectorMainView : BaseView {
    fun showSectorDetail(detail: SectorDetail)
}
