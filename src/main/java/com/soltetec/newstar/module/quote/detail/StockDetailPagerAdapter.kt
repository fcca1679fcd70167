/*
 * Builds the tabbed detail pages for a stock in a FragmentPagerAdapter. The tab set is picked in
 * order: ETF (stockDetail.isEtf == 1), then futures exchange, otherwise a regular stock. Positions
 * 0 to 2 map to native news (or the futures list), fund and report fragments, and later positions
 * map to a WebViewFragment whose URL comes from domain templates. titles supplies both the tab
 * labels and the web page titles, and getCount repeats the same three-way choice so the count
 * matches the titles.
 */
package com.soltetec.newstar.module.quote.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nortevio.domain.DomainUtil
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hkus.HkUsQuoteFundFragment
import com.soltetec.newstar.module.quote.detail.hkus.HkUsQuoteNewsFragment
import com.soltetec.newstar.module.quote.detail.hkus.HkUsQuoteReportFragment
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.FuListFragment
import com.soltetec.newstar.module.webview.WebViewFragment
import com.soltetec.newstar.module.webview.data.IWebData
import com.soltetec.newstar.module.webview.data.WebDataType
import com.soltetec.newstar.module.webview.data.WebViewData
import com.sina.ggt.domain.config.PageType

class StockDetailPagerAdapter(fm: FragmentManager, private val stock: Stock) : androidx.fragment.app.FragmentPagerAdapter(fm) {

    private val futuresTitles = listOf("资讯")

    private val stockTitles = listOf("资讯", "资金", "公告", "简况", "财务")

    private val etfTitles = listOf("资讯", "资金", "公告", "简况")

    /**
     * ETF is tested before futures, so an ETF on a futures exchange still gets the four ETF tabs.
     */
    var titles: List<String> = when {
        isEtf() -> etfTitles
        stock.isFuExchange() -> futuresTitles
        else -> stockTitles
    }
        private set

    private fun isEtf() = stock.stockDetail?.isEtf == 1

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // A futures stock has only one tab, so for it position 0 shows the futures list rather
            // than news.
            0 -> if (stock.isFuExchange()) FuListFragment.newInstance(stock) else HkUsQuoteNewsFragment.newInstance(stock)
            1 -> HkUsQuoteFundFragment.newInstance(stock)
            2 -> HkUsQuoteReportFragment.newInstance(stock)
            else -> WebViewFragment.newInstance(buildWebData(position))
        }
    }

    private fun buildWebData(index: Int): IWebData {

        // HK and US stocks use the short codes "hk" and "us"; any other stock passes its raw
        // exchange.
        val exCode = when {
            stock.isHkExchange() -> "hk"
            stock.isUsExchange() -> "us"
            else -> stock.exchange
        }
        val hkusFlag = if (stock.isHkExchange()) 1 else 0
        // The info and finance templates take exchange code, symbol, name and the flag (1 for HK,
        // else 0); the ETF template takes only the symbol. All three are formatted on every call,
        // even though at most one is used.
        val gmgUrl = String.format(DomainUtil.getPageDomain(PageType.QUOTE_GMG_INFO), exCode, stock.symbol, stock.name, hkusFlag)
        val financeUrl = String.format(DomainUtil.getPageDomain(PageType.QUOTE_GMG_FINANCE), exCode, stock.symbol, stock.name, hkusFlag)
        val etfUrl = String.format(DomainUtil.getPageDomain(PageType.QUOTE_ETF_INTRO), stock.symbol)
        // Only positions 3 and 4 load a page. For example, an ETF at 3 gets etfUrl and a regular
        // stock at 3 gets gmgUrl. Any other index yields an empty URL.
        val url = when (index) {
            3 -> if (isEtf()) etfUrl else gmgUrl
            4 -> financeUrl
            else -> ""
        }
        return WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .hasTheme(true)
                .title(titles[index])
                .canReload(false)
                .setFilterTouch(true)
                .build()
    }

    override fun getCount(): Int {
        return if (isEtf()) etfTitles.size else if (stock.isFuExchange()) futuresTitles.size else stockTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
