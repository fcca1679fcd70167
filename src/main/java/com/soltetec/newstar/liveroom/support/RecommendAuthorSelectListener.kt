/*
 * Receives the author whose follow action was tapped, and the implementer sends the follow
 * request.
 */
package com.soltetec.newstar.liveroom.support

import com.sina.ggt.httpprovider.data.RecommendAuthor

/**
 * 【推荐老师】列表关注老师操作的接口，需要发请求，交给外部去处理
 */
interface RecommendAuthorSelectListener {

    fun onRecommendAuthorFollow(recommendAuthor: RecommendAuthor)
}
