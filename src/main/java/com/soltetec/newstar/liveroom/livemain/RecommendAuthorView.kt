/*
 * Callbacks for RecommendAuthorPresenter: showRecommendAuthor can receive null, while showAuthor
 * always gets a loaded author.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface RecommendAuthorView : BaseView {
    /** 显示推荐栏. */
    fun showRecommendAuthor(recommendAuthor: RecommendAuthor?)

    /** 显示主播信息. */
    fun showAuthor(author: RecommendAuthor)
}
