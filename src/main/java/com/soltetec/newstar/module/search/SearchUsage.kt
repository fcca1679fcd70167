/*
 * Lists the search modes, each pairing a hint string resource with a right-action string resource.
 * Each mode maps to the SearchConfig that drives its search screen. searchManager returns
 * mSearchManager when it has been assigned; otherwise it returns a newly built config chosen by
 * the mode.
 */
package com.soltetec.newstar.module.search

import androidx.annotation.StringRes
import com.soltetec.newstar.R

/**
 * 不同功能搜索
 */
enum class SearchUsage(@StringRes val searchHintText: Int, @StringRes val rightActionText: Int) {
    /**
     * 通用
     */
    COMMON(R.string.text_search_hint, R.string.text_search_right),

    /**
     * AI诊股
     */
    AI_EXAMINE(R.string.text_search_ai_hint, R.string.text_search_right),

    /**
     * 上帝之眼
     */
    GOD_EYE(R.string.text_search_stock_hint, R.string.text_search_right),

    /**
     * 研究所搜索
     */
    RESEARCH_SEARCH(R.string.text_search_hint_stock_common, R.string.text_search_right),
    /**
     * 聊天
     */
    CHAT(R.string.text_search_hint_stock, R.string.text_search_right_complete),


    /**
     * 产业链图谱搜索
     */
    INDUSTRY_CHAIN(R.string.text_search_hint_industry_chain, R.string.text_search_right),

    /**
     * 筹码分布搜索
     */
    CHIP_DISTRIBUTE(R.string.text_search_hint_stock, R.string.text_search_right);


    /**
     * Enum constants are singletons, so this value is shared process-wide for its mode. Once it is
     * set, it overrides the built-in mapping until it is reset to null.
     */
    var mSearchManager: SearchConfig? = null

    val searchManager: SearchConfig?
        get() {
            if (mSearchManager != null) {
                return mSearchManager
            }
            // Not cached: each read made while mSearchManager is null creates a new config
            // instance.
            return when (this) {
                COMMON -> MultiTabSearchConfig()
                AI_EXAMINE -> AiSearchConfig()
                GOD_EYE -> GodeyeSearchConfig()
                CHAT -> ChatSearchConfig()
                INDUSTRY_CHAIN -> IndustryChainSearchConfig()
                CHIP_DISTRIBUTE -> StockSearchConfig()
                RESEARCH_SEARCH -> ResearchSearchManager()
            }
        }

}
