package com.soltetec.newstar.liveroom.support

import com.sina.ggt.httpprovider.data.RecommendAuthor

/**
 * 点击"推荐的老师"的回调
 */
interface RecommendAuthorCallback {

    /**
     * 点击"推荐的老师"的回调
     */
    fun onRecommendAuthor(recommendAuthor: RecommendAuthor)
}
