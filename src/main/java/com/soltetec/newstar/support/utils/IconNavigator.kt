/*
 * Handles a tap on an IconData entry. When the icon requires login, it checks login first. It then
 * sends the icon's content either to the source-aware navigator or, as a web page, with the user's
 * type appended as a query parameter.
 */
package com.soltetec.newstar.support.utils

import androidx.fragment.app.FragmentActivity
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.UrlParamBuilder
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.sina.ggt.httpprovider.data.IconData

/**
 * 图标导航辅助工具
 */
class IconNavigator {

    /**
     * 图标点击处理器
     */
    companion object IconClickHandler {
        /**
         * 处理图标点击事件
         * @param activity 当前Activity
         * @param iconData 图标数据
         * @param loginSource 登录来源标识
         * @param navSource 导航来源标识
         */
        @JvmStatic
        fun handleIconClick(
            activity: FragmentActivity,
            iconData: IconData,
            loginSource: String,
            navSource: String
        ) {
            // 检查是否需要登录
            if (iconData.isLoginRequired()) {
                // The method returns after starting login, so this tap never navigates;
                // loginSource is used only on this path.
                if (!UserHelper.getInstance().isLogin) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, loginSource)
                    return
                }
            }

            // 通过content判断跳转类型
            if (iconData.content?.contains("ytx") == true) {
                // ytx跳转
                NavigationHelper.navigateWithSource(
                    activity,
                    iconData.content.toString(),
                    iconData.name,
                    navSource
                )
            } else {
                // 默认H5页面跳转
                val url = UrlParamBuilder(activity, iconData.content)
                    .putParam("showPermission", UserHelper.getInstance().getUserType().toString())
                    .build()
                // A null content fails the ytx check and ends up here, passed to UrlParamBuilder
                // as is; navSource is used only in the ytx branch.
                NavigationHelper.navigateWithTitle(
                    activity,
                    url,
                    iconData.name
                )
            }
        }
    }
}
