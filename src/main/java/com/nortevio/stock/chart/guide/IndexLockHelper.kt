/*
 * Maps an indicator name to its lock guide step and its expiry permission, then reports the step
 * to a GuideClickListener together with whether that permission is held. A second helper runs one
 * of two callbacks, depending on whether an ongoing permission is held while its expiry permission
 * is not. Both functions only read permissions through the PermissionChecker2 passed in.
 */
@file:JvmName("IndexLockHelper")

package com.nortevio.stock.chart.guide

import android.app.Activity
import android.view.View
import com.nortevio.stock.chart.interaction.GuideClickListener
import com.nortevio.stock.chart.interaction.GuideStep
import com.nortevio.stock.chart.interaction.Permission2
import com.nortevio.stock.chart.interaction.PermissionChecker2
import com.nortevio.stock.chart.util.DisplayUtil

fun applyIndexLock(
    child: View?,
    guideClickListener: GuideClickListener?,
    indexName: String,
    checker: PermissionChecker2
) {
    // Exits silently on a null listener, view or context; the portrait call below runs for matched
    // and unmatched names alike whenever the context is an Activity.
    if (guideClickListener == null || child == null || child.context == null) return
    if (child.context is Activity) DisplayUtil.setPortrait(child.context as Activity)
    var guideStep: GuideStep? = null
    var permission2: Permission2? = null
    // Every branch sets both values, so for a known name both are set, and for an unknown name
    // both stay null and no click is reported; the enum names do not always mirror the index
    // string, as with WIN and UPSPACE.
    when (indexName) {
        "AMBITION" -> {
            guideStep = GuideStep.AMBITION_LOCK
            permission2 = Permission2.AMBITION_EXPIRE
        }
        "MAIN_JETTON" -> {
            guideStep = GuideStep.MAIN_JETTON_LOCK
            permission2 = Permission2.MAIN_JETTON_EXPIRE
        }
        "FIVE_COLOR" -> {
            guideStep = GuideStep.FIVE_COLORS_LOCK
            permission2 = Permission2.FIVE_COLORS_EXPIRE
        }
        "TREND_HONGTU" -> {
            guideStep = GuideStep.TREND_HONGTU_LOCK
            permission2 = Permission2.TREND_HONGTU_EXPIRE
        }
        "RIR" -> {
            guideStep = GuideStep.RIR_LOCK
            permission2 = Permission2.RIR_EXPIRE
        }
        "TJQ" -> {
            guideStep = GuideStep.TJQ_LOCK
            permission2 = Permission2.TJQ_EXPIRE
        }
        "WIN" -> {
            guideStep = GuideStep.LAYOUT_WIN_LOCK
            permission2 = Permission2.WIN_EXPIRE
        }
        "UPSPACE" -> {
            guideStep = GuideStep.UPSPACE_LOCK
            permission2 = Permission2.UP_SPACE_EXPIRE
        }
        "RAINBOW" -> {
            guideStep = GuideStep.RAINBOW_LOCK
            permission2 = Permission2.RAINBOW_EXPIRE
        }
    }
    if (guideStep != null && permission2 != null) {
        // The flag passed is whether the expiry permission is held, not whether the indicator is
        // unlocked; the listener decides what to show from it.
        guideClickListener.onGuideClick(child, guideStep, checker.hasPermission(permission2))
    }
}

/**
 * Exactly one callback runs per call; e.g. ongoing held and expire not held runs havePermission,
 * while ongoing held and expire held, or ongoing not held, runs other (the expire check is skipped
 * when ongoing fails).
 */
fun checkPermissionAndRun(
    checker: PermissionChecker2,
    onGongingPermission: Permission2,
    expirePermission: Permission2,
    havePermission: () -> Unit,
    other: () -> Unit
) {
    if (checker.hasPermission(onGongingPermission) &&
        !checker.hasPermission(expirePermission)
    ) {
        havePermission.invoke()
    } else {
        other.invoke()
    }
}
