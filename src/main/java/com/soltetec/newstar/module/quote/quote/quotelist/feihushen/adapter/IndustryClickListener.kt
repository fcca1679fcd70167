/*
 * Passes a click on an industry row to the adapter's optional industry callback with this node's
 * industry, and does nothing if no callback is set.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.View
import com.soltetec.newstar.module.quote.sector.IndustryNode

class IndustryClickListener(private val adapter: FHSQuoteListAdapter, private val item: IndustryNode) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.industryClickListener?.invoke(item.industry)
    }
}
