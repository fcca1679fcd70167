/*
 * Holds the live room's drawable choices in one process-wide instance. applyTheme swaps the fields
 * between a DARK set and a default set, and callers read the current choice through the getter, so
 * a change made by one caller is seen by all.
 */
package com.soltetec.newstar.liveroom

import androidx.annotation.DrawableRes
import com.soltetec.newstar.base.theme.Theme

class LiveRoomTheme : Theme() {

    @DrawableRes
    private var backgroundRes: Int = R.drawable.live_room_bg_gray_radius
    /**
     * Starts at the value DARK assigns, while the other two fields start at their default-mode
     * values, so before any applyTheme call the three choices come from different sets.
     */
    @DrawableRes
    private var chartItemBgRes: Int = R.drawable.live_room_chart_list_item_bg_gray_radius
    @DrawableRes
    private var shareZanBgRes: Int = R.drawable.live_room_bg_share_zan_gray_radius

    @DrawableRes
    fun getChartItemBgRes(): Int{
        return chartItemBgRes
    }

    fun applyTheme(mode: Mode) {
        when(mode){
            Mode.DARK -> {
                backgroundRes = R.drawable.live_room_bg_gray_white_radius
                chartItemBgRes = R.drawable.live_room_chart_list_item_bg_gray_radius
                shareZanBgRes = R.drawable.live_room_bg_share_zan_white_radius
            }
            else -> {
                backgroundRes = R.drawable.live_room_bg_gray_radius
                chartItemBgRes = R.drawable.live_room_chart_list_item_bg_land
                shareZanBgRes = R.drawable.live_room_bg_share_zan_gray_radius
            }
        }
    }

    companion object {
        private val themeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveRoomTheme() }

        fun getInstanceHolder() = themeLazy.value
    }
}
