/*
 * Binds search-result Stock items into list rows, writing the name and symbol, a label image and a
 * click target for each row. A keyword passed to setKeyword is highlighted in both texts the next
 * time rows are bound, because setKeyword only stores it and does not refresh any row.
 */
package com.soltetec.aidiagnosis.module.search.result.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.StockLabelUtil

class AiSearchResultAdapter(private val layoutResId: Int = R.layout.layout_search_optional_stock_item) :
        BaseQuickAdapter<Stock, BaseViewHolder>(layoutResId) {

    /**
     * Null or empty turns highlighting off; convert reads it for every row it binds.
     */
    private var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: Stock) {
        // Highlighting wraps every exact, case-sensitive match of the keyword in red font tags and
        // parses the result as HTML. Without a keyword, name and code are written as plain text.
        if (!TextUtils.isEmpty(keyword)) {
            // The isEmpty check above means keyword is non-null here, and inside run it is the
            // receiver this. For example, keyword "60" turns symbol "600600" into
            // "<font…>60</font>0<font…>60</font>0", so both matches show in red.
            keyword!!.run {
                helper.getView<TextView>(R.id.search_result_stock_name).text =
                        Html.fromHtml(item.name.replace(
                                this,
                                "<font color=#f43737>$this</font>"
                        ))
                helper.getView<TextView>(R.id.stock_code).text =
                        Html.fromHtml(item.symbol.replace(
                                this,
                                "<font color=#f43737>$this</font>"
                        ))
            }
        } else {
            helper.getView<TextView>(R.id.search_result_stock_name).text = item.name
            helper.getView<TextView>(R.id.stock_code).text = item.symbol
        }
        helper.setImageResource(R.id.stock_label, StockLabelUtil.getStockLabelRes(item))
        // This registers the row container as a child click target, so its taps arrive through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.search_optional_item)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }
}
