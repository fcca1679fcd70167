/*
 * Receives ShareSdk authorization events for the personal center and ignores every one of them, so
 * authorizing has no effect here.
 */
package com.soltetec.newstar.module.me.home

import cn.sharesdk.framework.Platform
import com.soltetec.newstar.provider.sharesdk.ShareSdkHandler
import com.soltetec.newstar.provider.sharesdk.WechatUserInfo

internal class ShareCallback : ShareSdkHandler.AuthCallback {
    override fun onBeforeAuth(platform: Platform) {
    }

    override fun onAuthSuccess(wechatUserInfo: WechatUserInfo) {
    }

    override fun onAuthError(msg:String) {
    }
}
