/*
 * Shows today's hot stocks: each AiHotStock gives name, code, price, percent change and absolute
 * change. Price and change are formatted for the market returned by parseExchange(). The adapter
 * starts with an empty ArrayList so data can be added later.
 */
package com.soltetec.newstar.module.ai.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ai.AiHotStock

/**
 * Description: 今日热门股票列表
 */
class AiTodayHotStocksAdapter : BaseQuickAdapter<AiHotStock, BaseViewHolder>(R.layout.ai_item_today_hot_stocks, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: AiHotStock) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_code, item.code)
        helper.setText(R.id.tv_price, QuoteUtils.formatPriceByMarket(item.parseExchange(), item.lastPrice))
        // Price and percent are colored by updown, while the absolute change below is colored by
        // its own change value through a separate call.
        helper.setTextColor(R.id.tv_price, QuoteUtils.getRateTextColor(mContext, item.updown))
        helper.setText(R.id.tv_percent, QuoteUtils.formatPercent(item.updown * 100))
        helper.setTextColor(R.id.tv_percent, QuoteUtils.getRateTextColor(mContext, item.updown))
        helper.setText(R.id.tv_price_value, QuoteUtils.formatByMarket(item.parseExchange(), item.change))
        helper.setTextColor(R.id.tv_price_value, QuoteUtils.getRateTextColor(mContext, item.change))
    }
}
