package com.sina.ggt.httpprovider.data.wechat

/**
 * 小程序二维码和链接内容
 */
class QrCodeAndUrl(
     var imageUrl: String? = "",//小程序二维码
     var newsContentUrlNoMask: String? = "",//小程序免登录h5链接
     var newsContentUrl: String? = ""//小程序免登录h5链接
)
