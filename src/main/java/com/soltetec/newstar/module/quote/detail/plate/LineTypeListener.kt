/*
 * Forwards each chart line-type switch to QuoteIndexTracker.trackSwitchIndex, passing the new
 * type, handle and abbreviation unchanged, and keeps no state.
 */
package com.soltetec.newstar.module.quote.detail.plate

import com.nortevio.stock.chart.BaseChartFragment
import com.nortevio.stock.chart.model.LineType
import com.soltetec.newstar.module.quote.QuoteIndexTracker

internal object LineTypeListener : BaseChartFragment.LineTypeCallback {
    override fun onLineTypeChanged(newType: LineType?, handle: String?, abbreviation: String?) {
        QuoteIndexTracker.trackSwitchIndex(newType, handle, abbreviation)
    }
}
