/*
 * Hot-stock adapter for the AI diagnosis tab. Its item click converts the tapped quotation into a
 * stock and starts AI diagnosis for it with source "other".
 */
package com.soltetec.newstar.module.search.home

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.soltetec.newstar.support.utils.StockConverter

/**
 * 用于热门股票现实AI诊股tab下的热门股票adapter
 */
class AIHotStockAdapter : HotStockAdapter(), BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The view must be non-null and its context must be an Activity; otherwise the assertion
        // or the cast below throws.
        val context = view!!.context!!
        val stock = StockConverter.fromQuotation(getItem(position))
        AiDiagnosisNavigator.diagnoseStock(
            context as Activity,
            stock,
            "other"
        )
    }
}
