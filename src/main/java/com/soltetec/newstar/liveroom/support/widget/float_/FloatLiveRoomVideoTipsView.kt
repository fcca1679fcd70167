/*
 * Plugs the floating player's overlays into VideoTipsView by overriding its factory methods.
 * Loading, network-change and error views come from the Float classes in this package, and replay
 * uses EmptyVodReplayView. Each call builds a new instance with this view's context.
 */
package com.soltetec.newstar.liveroom.support.widget.float_

import android.content.Context
import android.util.AttributeSet
import com.tencent.liteav.demo.play.tips.VideoTipsView
import com.tencent.liteav.demo.play.tips.error.BaseErrorView
import com.tencent.liteav.demo.play.tips.loading.BaseNetLoading
import com.tencent.liteav.demo.play.tips.netchange.BaseNetChangeView
import com.tencent.liteav.demo.play.tips.replay.BaseReplayView
import com.tencent.liteav.demo.play.tips.replay.EmptyVodReplayView

class FloatLiveRoomVideoTipsView : VideoTipsView {

    /**
     * Used when inflating from XML. It passes a defStyleAttr of 0, so no default style attribute
     * applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createReplayTipView(): BaseReplayView {
        return EmptyVodReplayView(context)
    }

    override fun createNetLoadingView(): BaseNetLoading {
        return FloatLiveRoomNetLoading(context)
    }

    override fun createNetChangeView(): BaseNetChangeView {
        return FloatLiveRoomNetChangeView(context)
    }

    override fun createErrorView(): BaseErrorView {
        return FloatLiveRoomErrorView(context)
    }
}
