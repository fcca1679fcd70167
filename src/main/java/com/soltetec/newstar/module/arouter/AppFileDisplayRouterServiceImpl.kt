/*
 * Opens a file or document URL inside the app's web view. If the URL carries a non-empty title
 * query parameter, the page opens with that title; otherwise the internal file viewer intent is
 * used.
 */
package com.soltetec.newstar.module.arouter

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.soltetec.newstar.base.routerService.AppFileDisplayRouterService
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.BrowserUtils

/**
 * @Description: 文件预览，文档跳转webView
 */
@Route(path = "/appFileModule/service/appFileService")
class AppFileDisplayRouterServiceImpl : AppFileDisplayRouterService {
    override fun init(context: Context?) {

    }

    override fun openFileUrl(activity: Context, url: String) {
        // For example, a URL ending in "?title=Report" opens a titled page named "Report"; the ?:
        // "" only satisfies the non-null parameter, since an empty title was already ruled out.
        val title = BrowserUtils.getQueryParam(url, "title")
        activity.startActivity(
            if (TextUtils.isEmpty(title)) WebViewIntentHelper.internalFileIntent(
                activity, url
            ) else WebViewIntentHelper.titledWebIntent(activity, url, title ?: "")
        )
    }
}
