package com.sina.ggt.httpprovider.data.pay

/**
 * @desc 微信支付生成参数返回实体
 */
data class WxBean(
    val miniuser: String?,
    val minipath: String?,
    val appid: String?,
    val noncestr: String?,
    val `package`: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: String?
)
