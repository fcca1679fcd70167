/*
 * Lists STAR Market sector stocks with load-more paging, giving the base fragment a
 * SectorStockPresenter for data and a StarMarketRankAdapter for rows, and opens a quote detail
 * screen when a row is tapped.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.hkus.BaseLoadMoreFragment
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.adapter.StarMarketRankAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.sector.SectorStockPresenter

/**
 * Description: 科创板列表
 */
public class KCPercentListFragment : BaseLoadMoreFragment() {

    /**
     * Items that are not SimpleQuote are ignored; for a quote, name, code, market and exchange are
     * copied into a Stock, and context!! throws if the fragment is detached.
     */
    override fun onItemClick(item: Any?) {
        if (item is SimpleQuote) {
            val stock = Stock()
            stock.name = item.name
            stock.symbol = item.code
            stock.market = item.market
            stock.exchange = item.exchange
            context!!.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock,"bankuai_more_list"))
        }
    }

    override fun createPresenter(): LoadMorePresenter = SectorStockPresenter(this)

    override fun createAdapter(): BaseNewsAdapter<*> = StarMarketRankAdapter()

    companion object {}
}
