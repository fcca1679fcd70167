/*
 * Binds RelatedStock items to rows of a related-stock list. Each row shows optional bull/bear and
 * trend badges on gradient backgrounds, the name and market symbol, and the price and change
 * percent coloured by the price change. It also shows the industry, the diagnosis score and an
 * optional expandable reason. The adapter also listens to each reason view's expand state: it
 * takes the RelatedStock stored in the view's tag and writes the new state into that item's
 * hasExpand.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.symbolWithMarket
import com.soltetec.newstar.support.widget.ExpandableTextView2
import com.sina.ggt.httpprovider.data.chain.RelatedStock
import kotlinx.android.synthetic.main.item_chain_stock_list.view.*
import org.jetbrains.anko.textColor

class ChainStockListAdapter :
    BaseQuickAdapter<RelatedStock, BaseViewHolder>(R.layout.item_chain_stock_list),
    ExpandableTextView2.ExpandStateChangeListener {

    /**
     * Builds a rectangle with 2dp corners and a left-to-right linear gradient through the given
     * colours, in their order.
     */
    private fun createGradientDrawable(colorArray: IntArray)= GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(2).toFloat()
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        colors =
            colorArray
    }

    /**
     * Does nothing when the view is null or its tag is not a RelatedStock, so only reason views
     * tagged in convert update a model.
     */
    private fun setExpandState(v: ExpandableTextView2?, isExpand: Boolean) {
        v?.run {
            if (tag != null && tag is RelatedStock) {
                (tag as RelatedStock).hasExpand = isExpand
            }
        }
    }

    override fun onCollapse(v: ExpandableTextView2?) {
        setExpandState(v, false)
    }

    override fun onExpand(v: ExpandableTextView2?) {
        setExpandState(v, true)
    }

    override fun convert(vh: BaseViewHolder, item: RelatedStock?) {
        item ?: return
        with(vh.itemView) {
            // A badge is shown only when the item asks for it; otherwise it is set gone, so a
            // recycled row never keeps a previous item's badge.
            if (item.isShowBullOrBear()) {
                tv_chain_stock_bull_bear?.setVisible()
                tv_chain_stock_bull_bear?.text = item.getBullOrBearStr()
                val drawable = createGradientDrawable(
                    item.getBullOrBearColorArray()
                )

                this.tv_chain_stock_bull_bear?.background = drawable
            } else {
                tv_chain_stock_bull_bear?.setGone()
            }
            if (item.getTrendStr().isNullOrEmpty()) {
                tv_chain_stock_buy_proposal?.setGone()
            } else {
                tv_chain_stock_buy_proposal?.setVisible()
                tv_chain_stock_buy_proposal?.text = item.getTrendStr()
                val buyDrawable = createGradientDrawable(
                    item.getTrendColorArray()
                )

                this.tv_chain_stock_buy_proposal?.background = buyDrawable
            }
            tv_chain_stock_name?.text = item.getStockName()
            tv_chain_stock_code?.text = item.stock?.symbolWithMarket()
            // One colour, derived from the stock's change percent, is used for both the latest
            // price and the percentage text.
            val changePercent = StockCalc.changePercent(item.stock)
            val resolveDefaultColor = ColorResolver.resolveDefaultColor(changePercent, context)
            tv_chain_stock_latest_price?.text = item.getLastPrice()
            tv_chain_stock_latest_price?.textColor = resolveDefaultColor
            // A missing last price or previous close is passed as 0f, and the result is shown with
            // two decimals.
            var ratioPercent =
                StockFormatter.formatRatioPercent(
                    item.stock?.dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                    item.stock?.statistics?.preClosePrice?.toFloat() ?: 0f,
                    2
                )
            // The "--" placeholder returned by the formatter is shown as "- -".
            ratioPercent = if (ratioPercent == "--") "- -" else ratioPercent
            tv_chain_stock_up_down?.text = ratioPercent
            tv_chain_stock_up_down?.textColor = resolveDefaultColor

            tv_chain_stock_industry?.text = item.getIndustryNotNull()
            tv_chain_stock_score?.text = item.getDiagnosisScoreStr()

            if (item.connectionStatement.isNullOrEmpty()) {
                fl_reason?.setGone()
            } else {
                fl_reason?.setVisible()
                // The item is stored as the view's tag so the expand callbacks can find which
                // RelatedStock to update.
                tv_chain_stock_reason?.tag = item
                tv_chain_stock_reason?.setOnExpandStateChangeListener(this@ChainStockListAdapter)
                tv_chain_stock_reason?.setSpanRight(false)
                // Passes true only when the item's hasExpand equals false, so an item recorded as
                // expanded is rebound with expansion disabled.
                tv_chain_stock_reason?.setEnableExpand(item.hasExpand == false)
                // The prefix "关联理由：" means "related reason:" and is placed before the item's
                // connection statement.
                tv_chain_stock_reason?.text =
                    "关联理由：" + item.getConnectionStatementNotNull()
            }
        }
    }
}
