/*
 * Callbacks that LiveRoomPresenter uses to update the screen. showRecommendAuthor may receive
 * null, while every other method gets non-null values. When the user sends a message, one comment
 * goes to addComment and then to appendComment, while appendComment alone receives realtime
 * messages from others.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.PushInfo
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface LiveRoomView : BaseView {
    /** 显示推荐栏. */
    fun showRecommendAuthor(recommendAuthor: RecommendAuthor?)

    /** 显示顶部横幅. */
    fun showBanner(banner: BannerData)

    /** 显示在线人数. */
    fun showOnlineCount(onlineCount: Int)

    /** 显示主播信息. */
    fun showAuthor(author: RecommendAuthor)

    /** 显示系统通知. */
    fun showSystemNotice(notice: String)

    /** 显示推送消息. */
    fun showPushInfo(pushInfo: PushInfo)

    /** 批量显示消息. */
    fun showMessages(newLiveComments: List<NewLiveComment>)

    /** 添加自己发送的消息. */
    fun addComment(comment: NewLiveComment)

    /** 显示登录提示. */
    fun showLoginPrompt()

    /** 新增消息. */
    fun appendComment(comment: NewLiveComment)
}
