/*
 * Applies a page's right-side title-bar action. A null action hides the right area. SIGN_UP
 * colours the title bar and status bar orange and adds a white rule text that opens
 * SignUpRuleDialog. Any other action leaves the bar unchanged. The JvmName annotation exposes
 * these functions to Java as static methods of WebTitleBarActions.
 */
@file:JvmName("WebTitleBarActions")

package com.soltetec.newstar.module.webview

import android.app.Activity
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.titlebar.WebTitleBar
import com.soltetec.newstar.module.webview.data.RightAction
import com.soltetec.newstar.support.utils.StatusBarHelper

fun handleRightAction(activity: Activity, bar: WebTitleBar?, action: RightAction?) {
    // With no bar, nothing happens, not even hiding the right area.
    bar ?: return
    if (action == null) {
        bar.hideRight()
        return
    }
    when (action) {
        RightAction.SIGN_UP -> {
            configureRuleButton(bar, activity)
        }
        else -> {
        }
    }
}

fun configureRuleButton(titleBar: WebTitleBar, activity: Activity) {
    titleBar.setTitleBarBgColor(activity.getCompatColor(R.color.color_orange))
    titleBar.setRightText("规则")
    titleBar.setRightTextColor(activity.getCompatColor(R.color.white))
    titleBar.setRightTextSize(14f)
    titleBar.setRightTextAction {
        SignUpRuleDialog(activity).show()
    }
    StatusBarHelper.setStatusBarColor2(activity, R.color.color_orange)
    StatusBarHelper.setLegacyStatusBarDarkMode(false, false, activity)
}
