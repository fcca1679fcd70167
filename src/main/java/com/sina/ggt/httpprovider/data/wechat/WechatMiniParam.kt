/*
 * Mutable data class of nullable fields: the strings default to empty and the two Int fields to
 * zero, with generated equals and copy.
 */
package com.sina.ggt.httpprovider.data.wechat

data class WechatMiniParam(var bid: String? = "",
                           var adviserWechat: String? = "",
                           var qrType: String? = "",//二维码类型
                           var miniProgramType: Int? = 0,//小程序类型
                           var source: String? = "",
                           var isPhone: Int? = 0,//是否电话
                           var newsContentUrlNoMask: String? = "",//小程序免登录h5链接
                           var newsUrl: String? = ""//小程序免登录h5链接
)
