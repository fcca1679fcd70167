/*
 * Button-click callback given a nullable view, the active GuideStep and an untyped payload.
 */
package com.nortevio.stock.chart.interaction

import android.view.View

interface GuideButtonClickListener {
    fun onGuideButtonClick(view: View?, guideStep: GuideStep, payload: Any?)
}
