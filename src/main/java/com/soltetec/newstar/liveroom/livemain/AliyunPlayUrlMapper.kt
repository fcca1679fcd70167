/*
 * Maps a recording-URL response to the URL string it carries, for use in an Rx map.
 */
package com.soltetec.newstar.liveroom.livemain

import com.sina.ggt.httpprovider.data.LiveUrl
import com.sina.ggt.httpprovider.data.Result
import rx.functions.Func1

/**
 * aliyun地址转换器
 */
object AliyunPlayUrlMapper : Func1<Result<LiveUrl>, String> {

    override fun call(result: Result<LiveUrl>): String {
        return result.data.url
    }
}
