package com.soltetec.newstar.module.trendtrack.viewmodel

/**
 * Package:com.soltetec.newstar.module.trendtrack.viewmodel
 * FileName:PushInfoParam
 * Description:
 * 获取推送内容的网络请求参数 model.
 */
data class PushInfoParam(
        val token: String,
        val appCode: String,
        val courseNo: String
)
