/*
 * Binds each QuoteSector row of a list: the sector name and introduction, a percent change with a
 * colored background, up to two constituent stocks, and a chart fragment. convert hands off to
 * convertItem. The first stock slot shows the stock with the highest formatProfit and the second
 * slot the next highest, and a slot is hidden when the sector lacks a stock for it. A tap on a
 * stock slot goes to clickListener, and a tap on the row container is reported through the
 * adapter's child-click listener. toCategoryInfo builds the CategoryInfo handed to
 * AvgChartFragment.
 */
package com.soltetec.newstar.module.select

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.nortevio.stock.chart.model.CategoryInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.module.quote.quote.quotelist.helper.QuoteColorHelper
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.QuoteSector
import com.sina.ggt.httpprovider.data.SubStock
import java.util.Comparator

class NewTodayFocusAdapter : BaseQuickAdapter<QuoteSector, BaseViewHolder> {

    private lateinit var fragmentManager: FragmentManager

    /**
     * Invoked with the tapped SubStock. As a lateinit, it must be assigned before a stock slot is
     * tapped, or the access throws.
     */
    lateinit var clickListener: ((item: SubStock) -> Unit)

    protected constructor() : super(0)

    override fun convert(helper: BaseViewHolder, item: QuoteSector) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: QuoteSector) {
        val context = helper.itemView.context
        helper.setText(R.id.tv_plate_name, item.name)
        helper.setText(R.id.tv_desc, item.introduction)

        val tvProfit = helper.getView<TextView>(R.id.tv_plate_profit)
        tvProfit.text = QuoteColorHelper.formatPercent(item.upDown)
        tvProfit.background = QuoteColorHelper.getBackgroundDrawable(context, item.upDown)

        val llStockContainer1 = helper.getView<LinearLayout>(R.id.ll_stock_container_1)
        val llStockContainer2 = helper.getView<LinearLayout>(R.id.ll_stock_container_2)

        // Sorting with TopStockComparator gives descending formatProfit. For example, profits 1.2,
        // -0.5 and 3.4 sort to 3.4, 1.2, -0.5, so slot 1 shows the 3.4 stock.
        if (item.elementStocks.isNotEmpty()) {
            val subStock = item.elementStocks.sortedWith(TopStockComparator<SubStock>())[0]
            val profitColor = QuoteColorHelper.getTextColor(context, subStock.formatProfit)
            llStockContainer1.findViewById<TextView>(R.id.tv_stock_name_1).text = subStock.name
            llStockContainer1.findViewById<TextView>(R.id.tv_stock_profit_1).text = QuoteColorHelper.formatPercent(subStock.formatProfit)
            llStockContainer1.findViewById<TextView>(R.id.tv_stock_profit_1).setTextColor(profitColor)

            // A positive value gets the up arrow and a negative one the down arrow. Zero gives
            // resource id 0, which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
            val logoDrawable = if (subStock.formatProfit > 0) com.soltetec.newstar.R.mipmap.ic_index_quote_up else if (subStock.formatProfit < 0) com.soltetec.newstar.R.mipmap.ic_index_quote_down else 0
            llStockContainer1.findViewById<TextView>(R.id.tv_stock_profit_1).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    logoDrawable,
                    0
            )

            llStockContainer1.setOnClickListener {
                clickListener.invoke(subStock)
            }
        }

        if (item.elementStocks.size > 1) {
            // SecondStockComparator orders the same way as TopStockComparator, so index 1 is the
            // second-highest. In the example above that is the 1.2 stock.
            val subStock = item.elementStocks.sortedWith(SecondStockComparator<SubStock>())[1]
            val profitColor = QuoteColorHelper.getTextColor(context, subStock.formatProfit)
            llStockContainer2.findViewById<TextView>(R.id.tv_stock_name_2).text = subStock.name
            llStockContainer2.findViewById<TextView>(R.id.tv_stock_profit_2).text = QuoteColorHelper.formatPercent(subStock.formatProfit)
            llStockContainer2.findViewById<TextView>(R.id.tv_stock_profit_2).setTextColor(profitColor)

            val logoDrawable = if (subStock.formatProfit > 0) com.soltetec.newstar.R.mipmap.ic_index_quote_up else if (subStock.formatProfit < 0) com.soltetec.newstar.R.mipmap.ic_index_quote_down else 0
            llStockContainer2.findViewById<TextView>(R.id.tv_stock_profit_2).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    logoDrawable,
                    0
            )

            llStockContainer2.setOnClickListener {
                clickListener.invoke(subStock)
            }
        }

        // Visibility is set on every bind because row views are recycled. A sector with fewer
        // stocks must hide slots that an earlier sector filled, even though their old text and
        // listeners stay on the hidden views.
        llStockContainer1.visibility = if (item.elementStocks.isNotEmpty()) View.VISIBLE else View.GONE
        llStockContainer2.visibility = if (item.elementStocks.size > 1) View.VISIBLE else View.GONE

        // Registers the container as a child-click view, so taps reach the adapter's item-child
        // click listener rather than clickListener.
        helper.addOnClickListener(R.id.rl_item_container)

        // Adds a new AvgChartFragment into rl_chart on every bind, built from this sector.
        // commit() schedules the transaction and does not run it immediately.
        fragmentManager.beginTransaction().add(com.soltetec.newstar.R.id.rl_chart, AvgChartFragment
                .newInstance(toCategoryInfo(item), "")).commit()
    }

    /**
     * Only market, code and name vary per sector; type and both flags are the same for every
     * sector.
     */
    private fun toCategoryInfo(sector: QuoteSector): CategoryInfo {
        val categoryInfo = CategoryInfo()
        categoryInfo.setMarketCode(sector.market, sector.code)
        categoryInfo.type = 0
        categoryInfo.isPlate = true
        categoryInfo.isHkUsHsgt = true
        categoryInfo.name = sector.name
        return categoryInfo
    }

    /**
     * Compares o2 against o1, which sorts in descending formatProfit. Both arguments are cast to
     * SubStock, so a null or non-SubStock element throws.
     */
    class TopStockComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            return (o2 as SubStock).formatProfit.compareTo((o1 as SubStock).formatProfit)
        }
    }

    /**
     * Same descending formatProfit order as TopStockComparator; convertItem uses it only to pick
     * index 1.
     */
    class SecondStockComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            return (o2 as SubStock).formatProfit.compareTo((o1 as SubStock).formatProfit)
        }
    }
}
