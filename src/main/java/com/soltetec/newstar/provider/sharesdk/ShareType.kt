package com.soltetec.newstar.provider.sharesdk

/**
 * 分享类型
 */
enum class ShareType(val type: Int) {
    /**
     * Each constant carries a fixed Int code from 0 to 2, exposed through type.
     */
    onWechatFriendsShare(0),//微信好友分享
    onSinaShare(1),//微博分享
    createShareImageWithCommonCode(2) //分享图片
}
