/*
 * Contract the fragment implements: showStrategy receives a loaded item, while showEmpty and
 * showError show those states.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem

interface SixDimensionalPortrayalView : BaseView {
    fun showStrategy(data: HistoryNicePloyItem)

    fun showError()

    fun showEmpty()
}
