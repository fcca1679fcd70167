/*
 * Attaches a quote-detail panel to a fragment's view. One entry point builds a DeliverNewsPanel
 * for a single stock and the other builds a QuoteAdDelegate for a market, and each then calls
 * bindFragmentView on the fragment and view it was given.
 */
package com.soltetec.newstar.module.quote.detail.pankoulauncher

import android.view.View
import androidx.fragment.app.Fragment
import com.soltetec.newstar.module.quote.detail.pankou.DeliverNewsPanel
import com.soltetec.newstar.module.quote.detail.pankou.QuoteAdDelegate

class PankouLauncher {

    companion object {

        fun showStockPankou(fragment: Fragment, view: View, stockCode: String, stockName: String?, marketCode: String) {
            DeliverNewsPanel(fragment, stockCode, stockName, marketCode).bindFragmentView(fragment, view)
        }

        /**
         * The order of parameters differs from showStockPankou, with marketCode first. They are
         * passed on to QuoteAdDelegate in that same order.
         */
        fun showMarketPankou(fragment: Fragment, view: View, marketCode: String, stockName: String?, stockCode: String?) {
            QuoteAdDelegate(marketCode, stockName, stockCode).bindFragmentView(fragment, view)
        }
    }
}
