/*
 * Shows a list of SpecialStock rows with code, name, price, change percentage, a market label and
 * an add-to-watchlist button, and gives the list sticky section headers. When showTimeTitle is
 * set, rows are grouped under a header for the day of their inTime; otherwise every row shares one
 * header with a fixed title. Colors and backgrounds are loaded from resources on the first bind,
 * because the adapter has no context when it is built. updateStockQuote writes live quote values
 * into the matching rows and redraws only those rows, so price and color always come from the row
 * fields that convert reads.
 */
package com.soltetec.newstar.module.select.alphaselect

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.logutil.Logger
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.FdStockUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.SpecialStock
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.setTextColorResource
import org.joda.time.DateTime

class AlphaSelectDetailAdapter : BaseQuickAdapter<SpecialStock, BaseViewHolder>(R.layout.item_alpha_select_stock_list), StickyRecyclerHeadersAdapter<AlphaSelectDetailAdapter.HeadViewHolder> {

    private val TAG = "AlphaSelectDetailAdapter"
    /**
     * Color.WHITE means the color has not been loaded yet; convert reloads all three colors if any
     * of them still equals it.
     */
    private var redColor = Color.WHITE
    private var greenColor = Color.WHITE
    private var grayColor = Color.WHITE

    private var showTimeTitle = false

    /**
     * Both stay null until the first convert, then every row shares them.
     */
    private var selectedBackground: Drawable? = null
    private var normalBackground: Drawable? = null

    /**
     * 显示时间时按入选日期分组，否则所有条目共用一个标题
     */
    override fun getHeaderId(position: Int): Long {
        // Positions past the data, such as a footer added by the fragment, get -1 without reading
        // data; for example, with 3 rows, position 3 gives -1.
        return if (position in 0 until data.size) {
            // The constant 1 puts all rows in one section when dates are hidden.
            if (showTimeTitle) getInTimeDateKey(position) else 1
        } else {
            -1
        }
    }

    /**
     * Formats inTime as year-month-day digits and parses them as a number, so rows on the same
     * calendar day share an id and later days give larger ids.
     */
    private fun getInTimeDateKey(position: Int): Long {
        return DateTime(data[position].inTime).toString("yyyyMMdd").toLong()
    }

    /**
     * Runs for each row bind; it times its own work and logs the elapsed milliseconds.
     */
    override fun convert(helper: BaseViewHolder, stock: SpecialStock) {
        val startTime = System.currentTimeMillis()
        Logger.debugWithTag(TAG, "convert")
        val context = helper.itemView.context
        val resources = context.resources
        if (redColor == Color.WHITE || greenColor == Color.WHITE || grayColor == Color.WHITE) {
            redColor = resources.getColor(R.color.common_quote_red)
            greenColor = resources.getColor(R.color.common_quote_green)
            grayColor = resources.getColor(R.color.common_quote_gray)
        }
        if (selectedBackground == null || normalBackground == null) {
            selectedBackground = resources.getDrawable(R.drawable.bg_a_select_add_selected)
            normalBackground = resources.getDrawable(R.drawable.bg_a_select_add_normal)
        }

        helper.addOnClickListener(R.id.ll_content)
        helper.addOnClickListener(R.id.tv_state)
        helper.getView<TextView>(R.id.tv_state).apply {
            // The watchlist key is market followed by inst, the same key the fragment checks
            // before adding.
            if (OptionalStockManager.isOptionalCode(stock.market + stock.inst)) {
                text = "已添加"
                // The button is disabled so a stock that is already added can't be added again
                // from this row.
                isEnabled = false
                backgroundDrawable = selectedBackground
                setTextColorResource(R.color.common_text_grey)
            } else {
                text = "+ 自选"
                isEnabled = true
                backgroundDrawable = normalBackground
                setTextColorResource(R.color.common_brand_red)
            }
        }
        helper.setText(R.id.tv_stock_id, stock.inst)
        helper.setText(R.id.tv_stock_name, stock.name)

        // A null or empty price shows "--".
        helper.setText(R.id.tv_current_price, if (TextUtils.isEmpty(stock.price)) "--" else stock.price)
        helper.setText(R.id.tv_up_down_percent, stock.upDownVal)
        // Color follows the sign of upDownFloatVal, not the text: 0 is gray, positive is red and
        // negative is green (for example, -1.2 is green). updateStockQuote sets the text and the
        // number together so they stay consistent.
        if (stock.upDownFloatVal == 0f) {
            helper.setTextColor(R.id.tv_current_price, grayColor)
            helper.setTextColor(R.id.tv_up_down_percent, grayColor)
        } else if (stock.upDownFloatVal > 0) {
            helper.setTextColor(R.id.tv_current_price, redColor)
            helper.setTextColor(R.id.tv_up_down_percent, redColor)
        } else {
            helper.setTextColor(R.id.tv_current_price, greenColor)
            helper.setTextColor(R.id.tv_up_down_percent, greenColor)
        }

        if (StockUtils.isHkExchange(stock.exchange)) {
            helper.setImageResource(R.id.iv_stock_market, R.mipmap.ggt_item_label_hk)
        } else if (StockUtils.isUsExchange(stock.exchange)) {
            helper.setImageResource(R.id.iv_stock_market, R.mipmap.ggt_item_label_us)
        } else if (StockUtils.isShExchange(stock.exchange)) {
            helper.setImageResource(R.id.iv_stock_market, R.mipmap.ggt_item_label_sh)
        } else if (StockUtils.isSzExchange(stock.exchange)) {
            helper.setImageResource(R.id.iv_stock_market, R.mipmap.ggt_item_label_sz)
        }
        val diff = System.currentTimeMillis() - startTime
        Logger.debugWithTag(TAG, "${diff}毫秒")
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeadViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_real_time_header, parent, false)
        return HeadViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: HeadViewHolder, position: Int) {
        if (position in 0 until data.size) {
            if (showTimeTitle) {
                // The date text comes from the row at the header's position, which is the first
                // row of that day's group.
                holder.titleView.text = TimeFormatter.dateFormat.format(data[position].inTime)
                holder.iconView.visibility = View.VISIBLE
            } else {
                holder.titleView.text = "当前精选"
                holder.iconView.visibility = View.GONE
            }
        }
    }

    /**
     * 设置是否显示时间
     */
    fun setShowTimeTitle(showTimeTitle: Boolean) {
        this.showTimeTitle = showTimeTitle
    }

    /**
     * Matches inst against the quote symbol ignoring case, and updates every matching row, so
     * duplicate rows all change.
     */
    fun updateStockQuote(stock: Stock) {
        data.forEachIndexed { index, st ->
            if (st.inst.equals(stock.symbol, true)) {
                val changePercentStr = FdStockUtils.formatUpDropPercent(stock)
                st.upDownVal = changePercentStr
                if (changePercentStr != "--") {
                    // Strips the last character of the formatted percent and parses the rest; for
                    // example, "-1.23%" becomes -1.23f and turns the row green, and "--" sets 0f,
                    // which shows gray.
                    st.upDownFloatVal = changePercentStr.substring(0, changePercentStr.length - 1).toFloat()
                } else {
                    st.upDownFloatVal = 0f
                }
                // The price changes only when the quote carries dynamic data; it is formatted by
                // QuotationFormatUtil with 2 as its last argument.
                stock.dynaQuotation?.apply {
                    st.price = QuotationFormatUtil.format(lastPrice, false, 2)
                }
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Holds the date text and icon of a header; the icon is hidden when headers don't show dates.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_head_date)
        val iconView: ImageView = itemView.findViewById(R.id.iv_head_date)
    }
}
