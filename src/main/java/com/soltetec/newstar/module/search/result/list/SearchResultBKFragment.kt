/*
 * Lists plate search results, highlighting the search word in both InstrumentName and InstrumentID
 * with a brand-red font tag. Tapping a row first tracks a "NativeAppClick" event carrying the
 * plate name. It then hands the exchange, name and ID to StockListConverter.openRankOrDetail with
 * BK_PLATE_COMPONENT. The fragment reports SearchType.BK.
 */
package com.soltetec.newstar.module.search.result.list

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.search.SearchType
import com.sina.ggt.httpprovider.data.search.PlateBean
import com.sina.ggt.sensorsdata.SensorsDataHelper

class SearchResultBKFragment : BaseSearchResultListFragment<PlateBean>() {

    override fun onCreateAdapter(): BaseQuickAdapter<PlateBean, BaseViewHolder> {
        return object : BaseQuickAdapter<PlateBean, BaseViewHolder>(R.layout.search_result_bk_item) {
            override fun convert(helper: BaseViewHolder, item: PlateBean?) {

                // A null item, InstrumentName or InstrumentID throws. Every occurrence of
                // searchingWord is wrapped, not just the first.
                val formatStockName = item!!.InstrumentName!!.replace(searchingWord, "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>")
                val formatStockCode = item.InstrumentID!!.replace(searchingWord, "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>")

                helper.getView<TextView>(R.id.tv_stock_name).text = Html.fromHtml(formatStockName)
                helper.getView<TextView>(R.id.tv_stock_code).text = Html.fromHtml(formatStockCode)

                // Uses adapterPosition, unlike the other result lists, which use layoutPosition.
                // Only the last row hides its divider.
                helper.getView<View>(R.id.divider).visibility = if (helper.adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.getItem(position) as PlateBean
        // The event is tracked before navigation, with element content
        // "click_search_related_plates" and the plate name as "title".
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_search_related_plates")
                .withParam("title", data.InstrumentName)
                .track()
        // openRankOrDetail receives ExchangeID first and InstrumentID last; the page type is fixed
        // to the plate component rank.
        StockListConverter.openRankOrDetail(data.ExchangeID, context,data.InstrumentName,
                QuoteRankPage.BK_PLATE_COMPONENT, data.InstrumentID)
    }


    override fun onSearchType(): SearchType {
        // Reports SearchType.BK, the same type IndustryChainListFragment reports.
        return SearchType.BK
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
