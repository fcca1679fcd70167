package com.soltetec.newstar.liveroom.support.widget

import com.soltetec.newstar.base.format.ScreenUtils2

/**
 *Desc:    网络切换view 宽度回调
 *
 */

class NetChangeViewWidthProvider(private val view: LiveRoomNetChangeView) : () -> Int {
    /**
     * Fixed 120dp, converted to pixels for the view's display density.
     */
    override fun invoke() = ScreenUtils2.dipToPx(view.context, 120f)


}
