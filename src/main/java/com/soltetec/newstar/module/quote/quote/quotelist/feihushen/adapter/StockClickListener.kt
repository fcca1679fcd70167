/*
 * Passes a click on a stock row to the adapter's optional stock callback with this node's stock.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.View
import com.soltetec.newstar.module.quote.sector.StockNode

class StockClickListener(private val adapter: FHSQuoteListAdapter, private val item: StockNode) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.stockClickListener?.invoke(item.stock)
    }
}
