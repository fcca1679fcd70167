/*
 * Supplies the loading overlay for the floating player. It only inflates its own layout, and it
 * accepts percentage updates and the loading-only switch without acting on them.
 */
package com.soltetec.newstar.liveroom.support.widget.float_

import android.content.Context
import android.view.LayoutInflater
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.tips.loading.BaseNetLoading

/**
 * net loading
 */
class FloatLiveRoomNetLoading(context: Context) : BaseNetLoading(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.live_room_floating_widget_loading_view, this, true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * Progress values from the player are dropped, so no percentage is ever shown.
     */
    override fun updateLoadingPercent(percent: Int) {

    }

    override fun setOnlyLoading() {

    }
}
