/*
 * Opens a banner's link, first asking for login when the banner requires it, and navigates with
 * the caller's source and event title. Every public entry point goes through handleBanner. It
 * clears the shared officialContent, drops calls that have no context or no link, and then hands
 * off to openLink, either directly or from the login callback.
 */
package com.soltetec.newstar.support.utils

import android.content.Context
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.UrlParamBuilder
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.OfficialContent

/**
 * Banner utils
 */
object BannerUtils {
    /**
     * Shared mutable slot that handleBanner resets to null on every call, before any other check.
     */
    @JvmStatic
    var officialContent: OfficialContent? = null

    @JvmStatic
    fun openBanner(bannerData: BannerData, context: Context?, source: String) {
        // Uses handleBanner's default eventTitle.
        handleBanner(bannerData, context, source)
    }

    @JvmStatic
    fun openBannerWithTitle(bannerData: BannerData, context: Context?, source: String, eventTitle: String?) {
        handleBanner(bannerData, context, source, eventTitle)
    }

    /**
     * 打开banner链接
     */
    private fun openLink(bannerData: BannerData, context: Context, source: String?, eventTitle: String?) {
        // A link without "ytx" gets a showPermission query parameter carrying the current user
        // type. A link containing it is passed on unchanged.
        if (!bannerData.link.orEmpty().contains("ytx")) {
            val build = UrlParamBuilder(context, bannerData.link)
                    .putParam("showPermission", "${UserHelper.getInstance().userType}")
                    .build()
            NavigationHelper.navigateWithSourceAndExtra(context, build, bannerData.title, source, eventTitle)
        } else {
            NavigationHelper.navigateWithSourceAndExtra(context, bannerData.link, bannerData.title, source, eventTitle)
        }
    }

    @JvmStatic
    fun handleBanner(bannerData: BannerData, context: Context?, source: String?, eventTitle: String? = "") {
        // Cleared even when the call returns early below.
        officialContent = null
        if (context == null) return
        val link: String? = bannerData.link
        if (link.isNullOrEmpty()) return

        if (bannerData.isNeedLogin) {
            if (UserHelper.getInstance().isLogin) {
                openLink(bannerData, context, source, eventTitle)
            } else {
                // The link opens only if the login callback reports true; a cancelled or failed
                // login does nothing.
                DoActionOnLoginActivity.requireLogin(context) {
                    if (it) openLink(bannerData, context, source, eventTitle)
                }
            }
        } else {
            openLink(bannerData, context, source, eventTitle)
        }
    }
}
