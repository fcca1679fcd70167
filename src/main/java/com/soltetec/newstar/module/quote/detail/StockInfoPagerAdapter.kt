/*
 * Supplies the information tabs of a stock screen through a FragmentStatePagerAdapter. Every stock
 * gets news and fund tabs, and an unusual-moves tab is added only when the market code,
 * lower-cased, equals sh000001. Each getItem call lower-cases the stock's market in place, sends a
 * click event for that tab and builds the tab's fragment. The fund tab receives a Quotation
 * converted from the stock.
 */
package com.soltetec.newstar.module.quote.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment
import com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment
import com.soltetec.newstar.module.quote.detail.hkus.HkUsQuoteNewsFragment
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 个股资讯tab adapter
 */
class StockInfoPagerAdapter(
    fm: FragmentManager,
    private val stock: Stock?
) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

    private val fullTitles = arrayOf("资讯", "资金", "异动")
    /**
     * Indexed in step with fullTitles; trackTabClick sends the key at the given position as the
     * "title" parameter.
     */
    private val tabKeys = arrayOf("zixun", "zijin", "yidong")
    private val shortTitles = arrayOf("资讯", "资金")

    /**
     * Titles are fixed at construction. A null stock still gets the two short tabs, but getItem
     * requires a non-null stock because it uses !!.
     */
    private var titles = if (stock != null) {
        if ("sh000001" == stock.marketCode.toLowerCase()) fullTitles else shortTitles
    } else {
        shortTitles
    }

    fun trackTabClick(position: Int) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("switch_stockinfo_tab")
            .withParam("title", tabKeys[position])
            .track()
    }

    override fun getCount(): Int {
        return this.titles.size
    }

    override fun getItem(position: Int): Fragment {
        val stock = this.stock!!
        // Changes the passed-in Stock object itself, so every holder of that instance sees the
        // lower-cased market.
        stock.market = stock.market.toLowerCase()
        return when (position) {
            0 -> {
                trackTabClick(0)
                HkUsQuoteNewsFragment.newInstance(stock)
            }
            1 -> {
                trackTabClick(1)
                FundDetailFragment.newInstance(StockConverter.quotationFromStock(stock))
            }
            else -> {
                trackTabClick(2)
                AbnormalPlateFragment.newInstance(stock)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
