/*
 * Maps a Baijiayun live-URL response to its m3u8 URL string for an Rx map.
 */
package com.soltetec.newstar.liveroom.livemain

import com.sina.ggt.httpprovider.data.BaijiayunLiveURLResponse
import com.sina.ggt.httpprovider.data.Result
import rx.functions.Func1

/**
 * 百家云直播地址转换器
 */
object BaijiayunLiveUrlMapper : Func1<Result<BaijiayunLiveURLResponse>?, String?> {

    override fun call(result: Result<BaijiayunLiveURLResponse>?): String? {
        // A null result, data or field yields null instead of throwing.
        return result?.data?.m3u8_url
    }
}
