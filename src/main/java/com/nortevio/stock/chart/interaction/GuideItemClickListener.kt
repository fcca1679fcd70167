/*
 * Item-click callback given a nullable view, the active GuideStep and an untyped payload.
 */
package com.nortevio.stock.chart.interaction

import android.view.View

interface GuideItemClickListener{
    fun onGuideItemClick(view: View?,guideStep:GuideStep, payload: Any?)
}
