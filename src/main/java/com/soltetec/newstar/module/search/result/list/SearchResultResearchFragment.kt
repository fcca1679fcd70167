/*
 * Lists stocks matching the search with name and symbol highlighted; tapping a row requests the
 * stock's financial report type and then opens the financial-report web page. Only one request is
 * tracked: subscription holds it, each click cancels the previous one first, and onDestroyView
 * cancels it. The success and error paths both open the page and add the stock to the research
 * history; the error path passes "--" as the report type. On the search home page the list is cut
 * to ten entries.
 */
package com.soltetec.newstar.module.search.result.list

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.search.home.SearchHomeFragment
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StockSearchHistory
import com.soltetec.newstar.support.utils.StockUiUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportTimeResult
import com.sina.ggt.sensorsdata.SensorsDataHelper
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import java.util.ArrayList

class SearchResultResearchFragment : BaseSearchResultListFragment<Stock>() {

    private var subscription: Subscription? = null

    override fun onCreateAdapter(): BaseQuickAdapter<Stock, BaseViewHolder> {
        return object : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.search_result_research_item) {
            override fun convert(helper: BaseViewHolder, item: Stock?) {
                val word = searchingWord
                // The name comes from the stock returned by fillStockExchange, and a null name
                // fails the non-null assertion; every occurrence of the search word is wrapped in
                // a fixed red font tag.
                val name = NBApplication.getInstance().fillStockExchange(item).name!!.replace(word, "<font color=#F43737>$word</font>")
                // The code is the highlighted symbol, a dot and the market code from QuoteUtils;
                // e.g. word "600" and symbol "600519" give a red "600", then "519", ".", and the
                // market code.
                val code = (item!!.symbol!!.replace(word, "<font color=#F43737>$word</font>")
                        + "."
                        + QuoteUtils.getMarketCode(item.market, item.exchange))

                helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name).text = Html.fromHtml(name)
                helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code).text = Html.fromHtml("$code")
                helper.getView<ImageView>(com.soltetec.uranus.R.id.iv).setImageResource(StockUiUtils.getMarketLabelIcon(item))

                // The last row hides its divider, keeping its space.
                helper.getView<View>(R.id.divider)
                        .visibility = if (helper.adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = adapter!!.getItem(position) as Stock

        loadFinancialReport(info)

    }

    private fun loadFinancialReport(stock: Stock) {
        cancelSubscription(subscription)
        // observeOn moves the callbacks to the main thread, because they start activities.
        subscription = HttpApiFactory.getQuoteApiRx1().getHsFinanceReportType(stock.market, stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<HsFinancialReportTimeResult>() {
                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                        // A failed request still opens the report page, with "--" as the report
                        // type, and still records the stock in the research history.
                        startActivity(WebViewIntentHelper.stockFinancialReportIntent(activity, "一图读财报", "--", stock))
                        StockSearchHistory.addResearchHistory(stock)
                    }

                    override fun onNext(result: HsFinancialReportTimeResult?) {
                        // A null result also falls back to "--".
                        startActivity(WebViewIntentHelper.stockFinancialReportIntent(activity, "一图读财报", if (result == null) "--" else result.financialReportTimeType, stock))
                        StockSearchHistory.addResearchHistory(stock)
                    }

                    // In RxJava 1 onCompleted does not follow onError, so this entry event is
                    // tracked only after a successful response.
                    override fun onCompleted() {
                        SensorsDataHelper.SensorsDataBuilder()
                                .withElementContent("entry_caibao")
                                .withParam("source", "search")
                                .track()
                    }
                })

    }

    /**
     * Null and already-unsubscribed subscriptions are skipped, so calling this with nothing
     * pending is harmless.
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        if (null != subscribe && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }


    override fun onSearchType(): SearchType = SearchType.STOCK

    override fun showSearchResult(stocks: MutableList<*>?) {
        // On the search home page only the first ten results are shown
        if (parentFragment is SearchHomeFragment) {
            // E.g. 25 results under the home page become a new list of the first 10; fewer than 11
            // pass through unchanged. The list is assumed non-null here.
            if (stocks!!.size > 10) {
                super.showSearchResult(ArrayList(stocks.subList(0, 10)))
                return
            }
        }
        super.showSearchResult(stocks)
    }

    override fun onDestroyView() {
        // Cancelling before the view is torn down stops a late response from opening the report
        // page afterwards.
        cancelSubscription(subscription)
        super.onDestroyView()
    }

}
