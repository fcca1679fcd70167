/*
 * Names the two market tabs, each pairing a tag string with a display title.
 */
package com.soltetec.newstar.module.quote.optional.market

enum class MarketTab(var tag: String, var tagName: String) {
    FRAGMENT_MARKET_INDEX("fragment_market_index", "市场指数"),
    FRAGMENT_HOT_STOCK("fragment_hot_stock", "热门股票");

    companion object
}
