/*
 * Binds rows in a list of strategy-picked stocks: name, price, change text, and an
 * add-to-watchlist control. `convert` passes every row to `bindStockItem`, which colours the price
 * and change text from the change string and registers three child click targets. Whoever owns the
 * adapter handles those clicks. The watchlist control is hidden, and a "concerned" label shown
 * instead, when `OptionalStockManager` already holds the stock.
 */
package com.soltetec.newstar.module.select

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.sina.ggt.httpprovider.data.StrategyPickStock

class StrategyInnerStockAdapter : BaseQuickAdapter<StrategyPickStock.StrategyStock, BaseViewHolder>(R.layout.item_strategy_inner_stock) {

    override fun convert(helper: BaseViewHolder, item: StrategyPickStock.StrategyStock) {
        bindStockItem(helper, item)
    }

    /**
     * Price is formatted with 2 decimals. Colours are resolved from resources on each bind.
     */
    protected fun bindStockItem(helper: BaseViewHolder, item: StrategyPickStock.StrategyStock) {
        val context = helper.itemView
        val quoteRed = context.context.resources.getColor(R.color.common_quote_red)
        val quoteGreen = context.context.resources.getColor(R.color.common_quote_green)
        val quoteGray = context.context.resources.getColor(R.color.common_quote_gray)

        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item.name)
        helper.setText(com.soltetec.uranus.R.id.tv_stock_price, com.lorneza.StockFormatter.formatPrice(item.price, false, 2))
        helper.setText(com.soltetec.uranus.R.id.tv_stock_percent, item.upDownVal)

        // The colour comes from the change text, not from a number. Null, "0.00%" and "--" give
        // gray. Any "-" gives green, so "-1.25%" is green. Anything else is red, so "2.10%" is
        // red.
        val percent = item.upDownVal
        if (percent == null || "0.00%" == percent || "--" == percent) {
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_price, quoteGray)
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_percent, quoteGray)
        } else if (percent.contains("-")) {
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_price, quoteGreen)
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_percent, quoteGreen)
        } else {
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_price, quoteRed)
            helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_percent, quoteRed)
        }

        // 添加所有3个点击事件
        helper.addOnClickListener(R.id.iv_add_optional)
        // These clicks reach the adapter's item-child click listener, which the list's owner must
        // set for them to have any effect.
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_stock_name)
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_stock_percent)
        val iv_add = helper.getView<TextView>(R.id.iv_add_optional)
        val tv_concerned = helper.getView<TextView>(R.id.tv_concerned)
        // The watchlist lookup key is the market followed by `inst`, with no separator.
        iv_add.isSelected = OptionalStockManager.isOptionalCode(item.market + item.inst)

        // Exactly one of the two views is visible: the add button for stocks not yet watched, the
        // label for watched ones.
        if(iv_add.isSelected){
            iv_add.visibility = View.GONE
            tv_concerned.visibility = View.VISIBLE
        }else{
            iv_add.visibility = View.VISIBLE
            tv_concerned.visibility = View.GONE
        }
    }
}
