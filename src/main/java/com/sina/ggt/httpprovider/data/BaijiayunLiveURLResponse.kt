package com.sina.ggt.httpprovider.data

/**
 * Play address of a live room on the Baijiayun live service.
 */
data class BaijiayunLiveURLResponse(
    val m3u8_url: String? = null
)
