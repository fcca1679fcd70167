/*
 * Binds each warning stock row with its name, code, close price and trade time. The time is shown
 * as hours and minutes, or "--" when absent. A Stock built from the row's name, code and market is
 * checked against OptionalStockManager to choose a delete or an add icon. The optional toggle and
 * the name area are registered as child click targets for the host.
 */
package com.soltetec.newstar.module.quote.index.ambition.warning.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock

class AmbitionIndexWarningStockAdapter : BaseQuickAdapter<IndexAmbitionWarningStock, BaseViewHolder>(R.layout.item_ambition_index_stock) {

    override fun convert(helper: BaseViewHolder, item: IndexAmbitionWarningStock) {
        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item.stockName)
        helper.setText(com.soltetec.uranus.R.id.tv_stock_value, item.stockCode)
        helper.setText(com.soltetec.uranus.R.id.tv_stock_price, item.close)
        // The null check guards the !! below. The HH:mm pattern drops the date, so only the clock
        // time is shown.
        val data = if (item.tradeTime == null) {
            "--"
        } else {
            DateUtils2.formatWithPattern(item.tradeTime!!, "HH:mm")
        }
        helper.setText(com.soltetec.uranus.R.id.tv_stock_time, data)
        // This Stock exists only for the membership check. The icon reflects the optional list at
        // bind time and changes only when the row is rebound.
        val stock = Stock()
        stock.name = item.stockName
        stock.symbol = item.stockCode
        stock.market = item.market
        helper.setImageResource(
                com.soltetec.uranus.R.id.iv_optional,
                if (OptionalStockManager.isOptional(stock)) {
                    R.mipmap.index_ambiton_stock_delete
                } else {
                    R.mipmap.index_ambition_stock_add
                })
        helper.addOnClickListener(com.soltetec.uranus.R.id.rl_optional)
        helper.addOnClickListener(com.soltetec.uranus.R.id.rl_stock_name)
    }
}
