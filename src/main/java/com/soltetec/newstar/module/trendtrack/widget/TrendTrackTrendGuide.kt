package com.soltetec.newstar.module.trendtrack.widget

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.c_2
import com.soltetec.newstar.R

/**
 * @description:市场趋势跟踪新手引导-走势
 */
class TrendTrackTrendGuide : c_2 {

    /**
     * Inflated with no parent, so layout_ attributes on the layout's root are not applied.
     */
    override fun e(inflater: LayoutInflater): View {
        return inflater.inflate(
            R.layout.weidget_trend_track_guide_trend,
            null
        )
    }

    override fun a(): Int {
        return 4
    }

    override fun b(): Int {
        return 48
    }

    override fun c(): Int {
        return 0
    }

    override fun d(): Int {
        return 0
    }
}
