/*
 * Click callback given a nullable view, the active GuideStep and an untyped payload.
 */
package com.nortevio.stock.chart.interaction

import android.view.View

interface GuideClickListener{
    fun onGuideClick(view: View?, guideStep: GuideStep, payload: Any?)
}
