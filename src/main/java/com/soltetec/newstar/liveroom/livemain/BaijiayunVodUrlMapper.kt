/*
 * Maps a Baijiayun video response to the url under play_info.high for an Rx map.
 */
package com.soltetec.newstar.liveroom.livemain

import com.sina.ggt.httpprovider.data.BaijiayunVideoResponse
import com.sina.ggt.httpprovider.data.Result
import rx.functions.Func1

/**
 * 百家云vod视频地址转换器
 */
object BaijiayunVodUrlMapper : Func1<Result<BaijiayunVideoResponse>, String?> {

    override fun call(result: Result<BaijiayunVideoResponse>): String? {
        // A missing play_info or high yields null, while result and data are read directly.
        return result.data.play_info?.high?.url
    }
}
