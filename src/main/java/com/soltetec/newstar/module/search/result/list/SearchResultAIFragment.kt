/*
 * Shows stock search results for AI diagnosis. Each row highlights the search word in the name and
 * the symbol and appends a market code to the symbol. Tapping a row records it in the search
 * history and then opens AI diagnosis with source "search". When the fragment sits inside
 * SearchHomeFragment, the list is capped at ten entries.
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
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.search.home.SearchHomeFragment
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.soltetec.newstar.support.utils.StockSearchHistory
import com.soltetec.newstar.support.utils.StockUiUtils

class SearchResultAIFragment : BaseSearchResultListFragment<Stock>() {
    override fun onCreateAdapter(): BaseQuickAdapter<Stock, BaseViewHolder> {
        return object : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.search_result_ai_item) {
            override fun convert(helper: BaseViewHolder, item: Stock) {
                // Rows whose name or symbol is null or empty are bound without highlighting.
                if (!item.name.isNullOrEmpty() && !item.symbol.isNullOrEmpty()) {
                    // replace wraps every occurrence of searchingWord in a brand-red font tag,
                    // which Html.fromHtml renders below.
                    val formatStockName = item.name.replace(
                        searchingWord,
                        "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>"
                    )
                    // The code text is the highlighted symbol, then ".", then the market code that
                    // QuoteUtils.getMarketCode derives from market and exchange.
                    val formatStockCode = item.symbol.replace(
                        searchingWord,
                        "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>"
                    ) + "." + QuoteUtils.getMarketCode(item.market, item.exchange)

                    helper.getView<TextView>(R.id.tv_stock_name).text = Html.fromHtml(formatStockName)
                    helper.getView<TextView>(R.id.tv_stock_code).text = Html.fromHtml(formatStockCode)
                    helper.getView<ImageView>(R.id.iv).setImageResource(StockUiUtils.getMarketLabelIcon(item))
                    // Only the last row (layoutPosition == itemCount - 1) hides its divider.
                    helper.getView<View>(R.id.divider).visibility =
                        if (helper.layoutPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
                } else {
                    // Plain text is shown, and the icon is cleared so that a recycled holder does
                    // not keep the previous row's market icon.
                    helper.getView<TextView>(R.id.tv_stock_name).text = item.name ?: ""
                    helper.getView<TextView>(R.id.tv_stock_code).text = item.symbol ?: ""
                    helper.getView<ImageView>(R.id.iv).setImageDrawable(null)
                    helper.getView<View>(R.id.divider).visibility =
                        if (helper.layoutPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val stock = adapter!!.getItem(position) as Stock
        // History is saved before navigating, so the tapped stock is recorded even as the screen
        // changes.
        stock?.run {
            //保存搜索历史记录
            StockSearchHistory.addSearchHistory(this)
            // activity!! throws if the fragment is no longer attached when the tap is handled.
            AiDiagnosisNavigator.diagnoseStock(activity!!, stock, "search")
        }

    }


    override fun showSearchResult(result: MutableList<*>?) {
        // With 25 results, the first 10 are copied into a new ArrayList. Eight results pass
        // through unchanged. Outside the home screen there is no cap.
        if (parentFragment is SearchHomeFragment) {
            // 如果是搜索首页，只展示前十个
            val size = result!!.size
            if (size > 10) {
                val subList = result.subList(0, 10)
                super.showSearchResult(ArrayList(subList))
                return
            }
        }

        super.showSearchResult(result)
    }

    override fun onSearchType(): SearchType {
        // Reports SearchType.STOCK to the base class.
        return SearchType.STOCK
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
