/*
 * Supplies a two-page pager for a market or index detail screen. Page 0 shows fund-flow detail
 * built from the stock converted to a quotation, and every other position shows constituents for
 * the stock code. Tab titles come from an array chosen by market code; both arrays hold two
 * titles, so the count is 2.
 */
package com.soltetec.newstar.module.quote.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment
import com.soltetec.newstar.module.quote.detail.plate.PlateComponentFragment
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.sensorsdata.track

class MarketDetailPagerAdapter(fm: FragmentManager, private val stock: Stock?) :
    FragmentStatePagerAdapter(fm) {

    private val fundTabs = arrayOf("资金", "成分股")
    private val defaultTabs = arrayOf("资金", "成分股")
    private val tabs: Array<String> = if (stock?.marketCode?.toLowerCase() == "sh000001") fundTabs else defaultTabs

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // The stock must be non-null by the time a page is requested. Its market is lowercased in
        // place, so the Stock object passed to the constructor is itself changed.
        val stock = stock!!
        stock.market = stock.market.toLowerCase()
        return when (position) {
            0 -> {
                FundDetailFragment.newInstance(StockConverter.toQuotation(stock))
            }
            else -> {
                PlateComponentFragment.newInstance(stock.code)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position]
    }

    fun trackTabSwitch(index: Int) {
        // Index 0 and 1 map to fixed labels; any other index is tracked with an empty title.
        val fundOrStock:String = when (index) {
            0 -> "zijin"
            1 -> "chengfengu"
            else -> ""
        }

        track("switch_bankuai_tab", "title" to fundOrStock)
    }
}
