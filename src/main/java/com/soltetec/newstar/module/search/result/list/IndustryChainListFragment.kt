/*
 * Lists industry-chain search results and highlights the search word in each theme name with a
 * brand-red font tag rendered through Html.fromHtml. Tapping a row opens the chain structure web
 * page with the theme name, the formatted quote change and the theme code. The fragment reports
 * SearchType.BK to its base class.
 */
package com.soltetec.newstar.module.search.result.list

import android.text.Html
import android.view.View
import android.widget.TextView
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.visibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.httpprovider.data.search.Chains

class IndustryChainListFragment : BaseSearchResultListFragment<Chains>() {


    override fun onCreateAdapter(): BaseQuickAdapter<Chains, BaseViewHolder> {
        return object : BaseQuickAdapter<Chains, BaseViewHolder>(R.layout.item_industry_chain) {
            override fun convert(helper: BaseViewHolder, item: Chains) {
                val tvName = helper.getView<TextView>(R.id.tv_industry_name)
                val nameColor = "<font color=${NBApplication.getBrandRedHex()}>${searchingWord}</font>"


                // Highlights every occurrence of the word. For example, theme "solar chain" with
                // word "solar" becomes "<font ...>solar</font> chain". A null themeName throws
                // here.
                tvName.text = Html.fromHtml(item.themeName!!.replace(searchingWord, nameColor))
                val view = helper.getView<View>(R.id.divider)
                // visibleIf shows the divider on every row except the last.
                view.visibleIf(helper.adapterPosition != itemCount - 1)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.getItem(position) as Chains
            // Navigation happens only while the fragment is attached to an activity.
            if (activity != null) {
                var text = formatQuoteChange(data.quoteChange)
                requireContext().startActivity(
                    WebViewIntentHelper.chainStructureIntent(context,
                        data.themeName, text, data.themeCode))

            }

    }

    /**
     * Null returns "". A positive change gets a leading "+", while a negative one keeps its own
     * minus from the number. For example, 1.5 becomes "+" plus the two-decimal formatScale text
     * plus "%". If formatting throws, "" is returned.
     */
    private fun formatQuoteChange(quoteChange: Double?): String {
        var changeText = ""
        if (quoteChange == null) {
            return ""
        }
        try {
            changeText = NumberFormatUtil.formatScale(quoteChange, 2).toString() + "%";
            if (quoteChange > 0) {
                changeText = "+$changeText"
            }
        } catch (e: Exception) {

        }
        return changeText
    }

    override fun onSearchType(): SearchType {
        return SearchType.BK
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
