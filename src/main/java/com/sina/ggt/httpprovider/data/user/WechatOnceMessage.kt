/*
 * Holds one message's fields, each defaulted so an empty instance can be created and filled later.
 */
package com.sina.ggt.httpprovider.data.user

data class WechatOnceMessage(var touser: String = "", var template_id: String = "",
                             var originId: String = "", var url: String = "",
                             var scene: Int = 0, var title: String = "",
                             var data: LinkedHashMap<String, Any> = linkedMapOf(), var distinctId: String = "",
                             var isLoginId: Boolean = false)
