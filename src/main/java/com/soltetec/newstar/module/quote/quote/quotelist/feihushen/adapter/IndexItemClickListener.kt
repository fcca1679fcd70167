/*
 * Routes a click on a top index card to the adapter callback that matches the index's market,
 * converting the FhsIndexData to the type that callback takes.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.View
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.data.FhsIndexData

class IndexItemClickListener constructor(
    private val adapter: FHSQuoteListAdapter,
    private val item: FhsIndexData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // SH and SZ match ignoring case, but HKINDEX and USINDEX must match exactly, so hkindex
        // triggers no callback. exchange is cleared on the shared data object before toStock.
        if ("SH".equals(item.market, true) || "SZ".equals(item.market, true)) {
            item.exchange = null
            adapter.stockClickListener?.invoke(item.toStock())
        }
        if ("HKINDEX" == item.market) {
            adapter.hkIndexClickListener?.invoke(item.toHkIndex())
        }
        if ("USINDEX" == item.market) {
            adapter.usIndexClickListener?.invoke(item.toUsIndex())
        }
    }
}
