/*
 * Routes a course's stored permission level, read through ChartPermissionChecker, to one of
 * several caller-supplied callbacks, so callers can branch on VIP state without reading levels
 * themselves.
 */
package com.soltetec.newstar.base.permission2

import android.annotation.SuppressLint

object VipCourseDispatcher {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun dispatchVipStatus(
            courseNo: String,
            haveVip: () -> Unit = {},
            expiredVip: () -> Unit = {},
            noVip: () -> Unit = {},
            extraAction: (() -> Unit)? = null,
        ) {
        // Levels: 0 = none, 1 = active, 2 = expired
        val permissionLevel = ChartPermissionChecker.getPermissionLevel(courseNo)
        // Any level outside 0..2, such as one written by setPermissionLevel without a range check,
        // is handled like no VIP.
        when (permissionLevel) {
            0 -> {
                noVip.invoke()
            }
            1 -> {
                haveVip.invoke()
            }
            2 -> {
                expiredVip.invoke()
            }
            else -> {
                noVip.invoke()
            }
        }
    }


    @JvmStatic
    @SuppressLint("CheckResult")
    fun dispatchVipStatusWithOther(
        courseNo: String,
        haveVip: () -> Unit,
        other: () -> Unit,
    ) {
        val permissionLevel = ChartPermissionChecker.getPermissionLevel(courseNo)
        // Only level 1 reaches haveVip. None, expired and unknown levels all run other, so level
        // 2, for example, runs other.
        when (permissionLevel) {
            0 -> {
                other.invoke()
            }
            1 -> {
                haveVip.invoke()
            }
            2 -> {
                other.invoke()
            }
            else -> {
                other.invoke()
            }
        }
    }
}
