/*
 * Binds each ExampleStockBean into the item_stock_list_example layout by copying its five string
 * fields into five matching TextViews.
 */
package com.soltetec.newstar.module.stockrecognition.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

/**
 * Description:股票识别示例列表
 */
class ExampleStockListAdapter : BaseQuickAdapter<ExampleStockBean, BaseViewHolder>(R.layout.item_stock_list_example) {

    override fun convert(helper: BaseViewHolder, item: ExampleStockBean?) {
        // For a null item nothing is set, so the recycled holder keeps the previous row's text.
        item?.run {
            helper.setText(R.id.tv_stock_name, stockName)
            helper.setText(R.id.tv_stock_code, stockCode)
            helper.setText(R.id.tv_stock_price, stockPrice)
            helper.setText(R.id.tv_stock_percent, stockPercent)
            helper.setText(R.id.tv_stock_change, stockChange)
        }
    }
}
