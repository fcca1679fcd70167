package com.soltetec.newstar.liveroom.livemain

import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * @description: 视频相关view接口
 */
interface RoomVideoView: BaseView {

    /**
     * 显示播放视频的播放地址
     */
    fun showPlayUrl(url: String)

    /**
     * 播放出错，一般是获取播放地址失败
     */
    fun showPlayError()
}
