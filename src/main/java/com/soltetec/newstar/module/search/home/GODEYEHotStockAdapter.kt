/*
 * Hot-stock adapter for the god-eye tab. An item click saves the stock to search history, opens
 * its god-eye detail page, then reports the entry with the quotation name.
 */
package com.soltetec.newstar.module.search.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity
import com.soltetec.newstar.module.share.RiskShareHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockSearchHistory

/**
 * 用于热门股票现实上帝之眼tab下的热门股票adapter
 */
class GODEYEHotStockAdapter: HotStockAdapter(), BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Throws if the view or its context is null or the position has no item, because of the
        // non-null assertions.
        val context = view!!.context!!
        val quotation = getItem(position)
        val stock = StockConverter.fromQuotation(quotation)
        StockSearchHistory.addSearchHistory(stock)
        context.startActivity(GodEyeDetailActivity.createIntent(context, GodEyeDetailActivity.createStockHot(stock)))
        RiskShareHelper.trackEnterRiskResult("riskstock_search", quotation!!.name)
    }
}
