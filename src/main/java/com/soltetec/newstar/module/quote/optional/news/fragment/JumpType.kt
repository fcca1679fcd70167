/*
 * Maps each jump destination to an integer code held in jumpType.
 */
package com.soltetec.newstar.module.quote.optional.news.fragment

enum class JumpType(var jumpType: Int) {

    //跳转到新闻公告详情
    NEW_OR_NOTICE_DETAIL(1),
    //跳转到个股详情
    STOCK_DETAIL_ACTIVITY(2)

}
