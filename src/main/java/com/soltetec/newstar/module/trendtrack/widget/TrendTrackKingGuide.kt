/*
 * Supplies one step of a guideview overlay: it inflates the king-list guide layout and asks for it
 * to sit on the top side of the highlighted target, centred, with no offset.
 */
package com.soltetec.newstar.module.trendtrack.widget

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component
import com.soltetec.newstar.R

/**
 * @description:市场趋势跟踪新手引导-牛股列表
 */
class TrendTrackKingGuide : Component {

    override fun getView(inflater: LayoutInflater): View {
        // With a null parent, the root's layout_ attributes are not applied during inflation.
        return inflater.inflate(
            R.layout.weidget_trend_track_guide_king,
            null
        )
    }

    override fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override fun getFitPosition(): Int {
        return Component.FIT_CENTER
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
