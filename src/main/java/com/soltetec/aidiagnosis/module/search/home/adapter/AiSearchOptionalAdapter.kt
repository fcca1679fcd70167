/*
 * Binds each stock to a row with its name, its code and a label image chosen by StockLabelUtil
 * from the stock, and registers the row's search_optional_item view for child clicks.
 */
package com.soltetec.aidiagnosis.module.search.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.StockLabelUtil

/**
 * @description 诊股首页搜索：自选股和其他股票
 */
class AiSearchOptionalAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.layout_search_optional_stock_item) {
    override fun convert(helper: BaseViewHolder, item: Stock) {
        helper.setText(R.id.search_result_stock_name,item.name)
        helper.setText(R.id.stock_code,item.code)
        helper.setImageResource(R.id.stock_label,StockLabelUtil.getStockLabelRes(item))
        helper.addOnClickListener(R.id.search_optional_item)
    }
}
