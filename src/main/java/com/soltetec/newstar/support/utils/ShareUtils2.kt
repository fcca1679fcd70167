package com.soltetec.newstar.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * WeChat helpers of the share and contact screens: whether WeChat is installed, and opening it.
 */
object ShareUtils2 {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun isWechatInstalled(context: Context?): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Opens WeChat's launcher screen; without WeChat it does nothing. */
    @JvmStatic
    fun openWechat(context: Context?) {
        context ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
