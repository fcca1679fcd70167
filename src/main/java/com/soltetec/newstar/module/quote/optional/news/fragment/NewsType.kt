/*
 * Pairs each news filter with an integer code held in newsType.
 */
package com.soltetec.newstar.module.quote.optional.news.fragment

enum class NewsType(var newsType: Int) {

    OPTIONAL_NEWS_AND_NOTICE(1),
    ONLY_OPTIONAL_NOTICE(2)

}
