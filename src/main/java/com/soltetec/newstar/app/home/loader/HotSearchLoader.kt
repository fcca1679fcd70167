package com.soltetec.newstar.app.home.loader

import com.nortevio.ngt.quotation.data.Quotation
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SearchHotStock
import l.e_2
import l.n.f_2

class HotSearchLoader : CacheRepository<List<Quotation>>() {

    /**
     * Shared by every instance, while refreshCount belongs to each instance.
     */
    companion object {
        private var lastFetchTime = 0L
    }

    private var refreshCount = 0

    override fun requestData(): e_2<List<Quotation>> {
        // Each fresh fetch restarts the rotation at the first item.
        refreshCount = 0
        lastFetchTime = System.currentTimeMillis()
        return HttpApiFactory.getQuoteSearchApi().hotStockList
            .r(HotSearchFlattener)
            .A(HotSearchToQuotation)
            .d0()
    }

    fun getRandomHotQuote(): e_2<Quotation> {

        // Advances at most once per 30 seconds. Example: calls at 10 s and 20 s keep the index; a
        // call at 31 s moves it by one.
        if (System.currentTimeMillis() - lastFetchTime > 30_000) {
            refreshCount++
            lastFetchTime = System.currentTimeMillis()
        }

        return getAHotSearch()
            .r(object : f_2<List<Quotation>, e_2<out Quotation>> {
                override fun call(list: List<Quotation>?): e_2<out Quotation> {
                    // Null or empty lists yield a blank Quotation instead of failing.
                    return if (list.isNullOrEmpty()) {
                        e_2.x(Quotation())
                    } else {
                        // Wraps around the list. Example: refreshCount 7, size 5 gives index 2.
                        e_2.x(list[refreshCount % list.size])
                    }
                }
            })
    }

    /**
     * 获取热门搜索数据
     */
    fun getHotSearch(): e_2<List<Quotation>> {
        return getData()
    }

    /**
     * 获取热门搜索数据,并按市场过滤
     */
    private fun getAHotSearch(): e_2<List<Quotation>> {
        return getHotSearch()
            .r(HotSearchFilter)
    }

    /**
     * Copies only name, code, market and exchange.
     */
    object HotSearchToQuotation : f_2<SearchHotStock, Quotation> {
        override fun call(t: SearchHotStock): Quotation {
            return Quotation().apply {
                name = t.Name
                code = t.Symbol
                market = t.Market
                exchange = t.Exchange
            }
        }
    }

    object HotSearchFlattener : f_2<Result<List<SearchHotStock>>, e_2<out SearchHotStock>> {
        override fun call(searchHotStockResult: Result<List<SearchHotStock>>): e_2<out SearchHotStock> {
            val data = searchHotStockResult.data
            // Null data takes the e_2.o() path rather than passing null on.
            return if (data != null) {
                e_2.s(data)
            } else {
                e_2.o()
            }
        }
    }

    object HotSearchFilter : f_2<List<Quotation>, e_2<out List<Quotation>>> {
        override fun call(t: List<Quotation>?): e_2<out List<Quotation>> {
            // Keeps only China-market quotes; a null list stays null.
            val list = t?.filter { QuoteUtils.isChinaMarket(it.market) }
            return e_2.x(list)
        }
    }
}
