/*
 * Turns an indicator name into its introduction guide step and passes it to the listener, calling
 * DisplayUtil.setPortrait first when the view's context is an Activity.
 */
@file:JvmName("IndexIntroductionHelper")

package com.nortevio.stock.chart.guide

import android.app.Activity
import android.view.View
import com.nortevio.stock.chart.interaction.GuideItemClickListener
import com.nortevio.stock.chart.interaction.GuideStep
import com.nortevio.stock.chart.util.DisplayUtil

fun applyIndexIntroduction(
    child: View?,
    itemClickListener: GuideItemClickListener?,
    indexName: String
) {
    // Does nothing on a null listener, view or context; the portrait call runs before the name is
    // matched, so an unknown name still reaches it.
    if (itemClickListener != null && child != null && child.context != null) {

        if (child.context is Activity) {
            DisplayUtil.setPortrait(child.context as Activity)
        }
        var guideStep: GuideStep? = null
        when (indexName) {
            "AMBITION" -> {
                guideStep = GuideStep.AMBITION_INTRODUCTION
            }
            "MAIN_JETTON" -> {
                guideStep = GuideStep.MAIN_JETTON_INTRODUCTION
            }
            "FIVE_COLOR" -> {
                guideStep = GuideStep.FIVE_COLORS_INTRODUCTION
            }
            "TREND_HONGTU" -> {
                guideStep = GuideStep.TREND_HONGTU_INTRODUCTION
            }
            "RIR" -> {
                guideStep = GuideStep.RIR_INTRODUCTION
            }
            "TJQ" -> {
                guideStep = GuideStep.TJQ_INTRODUCTION
            }
            "WIN" -> {
                guideStep = GuideStep.WIN_INTRODUCTION
            }
            "UPSPACE" -> {
                guideStep = GuideStep.UPSPACE_INTRODUCTION
            }
            "RAINBOW" -> {
                guideStep = GuideStep.RAINBOW_INTRODUCTION
            }
        }
        // Names outside the nine handled strings leave guideStep null and return without a
        // callback; matching is exact and case-sensitive, so "win" does not match "WIN".
        if (guideStep == null) return
        itemClickListener.onGuideItemClick(child, guideStep, indexName)
    }
}
