/*
 * Binds stock rows and uses currentCondition, set together with the data in setDataWithCondition,
 * to choose which text views and price block show. A row's price comes from stockCache, keyed by
 * lowercased market code and filled by updateStockCache, or otherwise from the item's own primary
 * fields. Cache updates redraw the rows only while refreshEnabled is true.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.nortevio.ngt.quotation.utils.QuotationUtils
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.BaseUtils
import com.soltetec.newstar.support.utils.StockUiUtils
import com.sina.ggt.httpprovider.data.quote.limitup.CommonLimitUpItemResult
import java.util.ArrayList
import java.util.HashMap

/**
 * 风口
 */
class LimitUpWindDirectionResultAdapter : BaseQuickAdapter<CommonLimitUpItemResult, BaseViewHolder>(R.layout.item_limit_up_wind_result,
        ArrayList()) {
    /**
     * Condition 0 shows the reason line. Conditions 2 and 5 show the other_text views and the
     * upper price block, and any other value shows the other views and the lower block.
     */
    private var currentCondition = 0
    /**
     * Entries are only added or overwritten by market code, never removed.
     */
    private val stockCache = HashMap<String, Stock>()
    private var refreshEnabled = true

    /**
     * The text is a space, "tu", the four-character keyword with a trailing space, another space,
     * then the reason, so the keyword starts at index 3. A null reason is appended as the text
     * null.
     */
    fun buildReasonSpan(reasonContent: String?): SpannableStringBuilder {
        val sb = StringBuilder(" tu").append("涨停解读 ").append(" ").append(reasonContent)
        val builder = SpannableStringBuilder(sb)
        //字体颜色
        val keywordColor = builder.indexOf("涨停解读 ", 0, false)
        // The colour covers indices 3 to 8, which is the keyword and its trailing space.
        builder.setSpan(ForegroundColorSpan(BaseUtils.getContext().resources.getColor(R.color.common_quote_red)),
                keywordColor,
                keywordColor + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The icon replaces the "tu" placeholder at indices 1 to 3 and leaves the leading space in
        // place.
        builder.setSpan(ImageSpan(BaseUtils.getContext(), R.mipmap.ic_small_book, ImageSpan.ALIGN_BASELINE), 1
                , 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(BackgroundColorSpan(Color.WHITE), 0, keywordColor + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    override fun convert(helper: BaseViewHolder, item: CommonLimitUpItemResult) {
        val stock = item.stock
        helper.setText(com.soltetec.uranus.R.id.tv_name, stock?.name)
        helper.setText(R.id.tv_code, item.stock?.symbol)
        helper.setText(R.id.tv_other1, item.otherText1)
        helper.setText(R.id.tv_other2, item.otherText2)
        helper.setText(R.id.tv_other_text_1, item.otherText1)
        helper.setText(R.id.tv_other_text_2, item.otherText2)
        //条件为2或5时显示other_text与上方价格，否则显示other与下方价格
        helper.setGone(R.id.tv_other1, currentCondition != 2 && currentCondition != 5)
        helper.setGone(R.id.tv_other2, currentCondition != 2 && currentCondition != 5)
        helper.setGone(R.id.tv_other_text_1, currentCondition == 2 || currentCondition == 5)
        helper.setGone(R.id.tv_other_text_2, currentCondition == 2 || currentCondition == 5)
        // setGone(id, true) makes a view visible, so the reason and its triangle show only under
        // condition 0 when there is reason text.
        helper.setGone(R.id.tv_reason, !StringUtils.isEmpty(item.reason) && currentCondition == 0)
        helper.setGone(R.id.image_inverted_triangle, !StringUtils.isEmpty(item.reason) && currentCondition == 0)
        helper.setText(R.id.tv_reason, buildReasonSpan(item.reason))
        helper.setGone(R.id.rl_stock_price_first, currentCondition == 2 || currentCondition == 5)
        helper.setGone(R.id.rl_stock_price_last, currentCondition != 2 && currentCondition != 5)
        var latestPrice: String = ""
        var percent: String = ""
        var priceColor: Int = 0
        // On a cache hit, apply returns the stock and run is skipped. On a miss the lookup yields
        // null, so run fills the values from the item.
        stockCache[item.stock?.marketCode?.toLowerCase() ?: ""]?.apply {
            val f_latestPrice = dynaQuotation?.lastPrice?.toFloat() ?: 0F
            val f_preClosePx = statistics?.preClosePrice?.toFloat() ?: 0F
            // The colour follows StockCalc's change percent, while the percent shown is recomputed
            // from the last price and previous close to two decimals.
            val doublePercent = StockCalc.getChangePercent(this)
            priceColor = StockUiUtils.getPriceColor(doublePercent)
            latestPrice = QuotationUtils.formatNum(f_latestPrice.toDouble(), false, 2)
            percent = QuotationUtils.getUpDropPercent(f_latestPrice, f_preClosePx, 2)
        } ?: run {
            // For example, 3.5 gives "+3.5%" and -2.0 gives "-2.0%", with no rounding, and a
            // missing price shows "--".
            val changeRate = item.primaryPercent ?: 0.0
            priceColor = StockUiUtils.getPriceColor(changeRate)
            latestPrice = item.primaryPrice?.toString() ?: "--"
            percent = with(StringBuilder()) {
                if (changeRate > 0) {
                    append("+")
                }
                append(changeRate)
                append("%")
            }.toString()
        }
        // Both price blocks get the same values, and the visibility set above decides which one
        // shows.
        helper.setText(R.id.tv_price_first, latestPrice)
        helper.setText(R.id.tv_percent_first, percent)
        helper.setTextColor(R.id.tv_price_first, priceColor)
        helper.setTextColor(R.id.tv_percent_first, priceColor)
        helper.setText(R.id.tv_price_last, latestPrice)
        helper.setText(R.id.tv_percent_last, percent)
        helper.setTextColor(R.id.tv_price_last, priceColor)
        helper.setTextColor(R.id.tv_percent_last, priceColor)
    }


    /**
     * This flag only gates the redraw in updateStockCache, so setDataWithCondition still redraws.
     */
    fun setRefreshEnabled(enable: Boolean) {
        this.refreshEnabled = enable
    }

    /**
     * setNewData
     */
    fun setDataWithCondition(commonLimitUpItemResultList: List<CommonLimitUpItemResult>, currentClickCondition: Int) {
        // The condition is set before setNewData so that the rebind uses the new condition.
        currentCondition = currentClickCondition
        setNewData(commonLimitUpItemResultList)
    }

    fun updateStockCache(cacheList: List<Stock>?) {
        cacheList?.forEach {
            stockCache[it.marketCode.toLowerCase()] = it
        }
        // A null list leaves the cache unchanged but still triggers the redraw when it is enabled.
        if (refreshEnabled) {
            notifyDataSetChanged()
        }
    }
}
