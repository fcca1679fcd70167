/*
 * Tip overlay container that supplies live-room versions of the base class's error, loading,
 * network-change and replay views through its factory overrides. A living flag picks the replay
 * view. Two setters forward background and position changes to the error view when it is a
 * LiveRoomErrorView.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.util.AttributeSet
import com.tencent.liteav.demo.play.tips.VideoTipsView
import com.tencent.liteav.demo.play.tips.error.BaseErrorView
import com.tencent.liteav.demo.play.tips.loading.BaseNetLoading
import com.tencent.liteav.demo.play.tips.netchange.BaseNetChangeView
import com.tencent.liteav.demo.play.tips.replay.BaseReplayView
import com.tencent.liteav.demo.play.tips.replay.EmptyVodReplayView

/**
 * 遮罩提示
 */
class LiveRoomVideoTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : VideoTipsView(context, attrs, defStyleAttr) {

    override fun createErrorView(): BaseErrorView {
        return LiveRoomErrorView(context)
    }

    override fun createNetLoadingView(): BaseNetLoading {
        return LiveRoomNetLoading(context)
    }

    override fun createNetChangeView(): BaseNetChangeView {
        return LiveRoomNetChangeView(context)
    }

    private var living = false

    /**
     * living is read only when this factory runs, so setLiving affects only replay views created
     * afterwards. While living, an empty replay view is used.
     */
    override fun createReplayTipView(): BaseReplayView {
        if (living) {
            return EmptyVodReplayView(context)
        } else {
            return LiveRoomReplayView(context)
        }
    }

    /**
     * 设置错误提示背景
     */
    fun setErrorViewBg(url: String) {
        // Does nothing when the error view is not created yet or is of another type.
        if (errorView==null){
            return
        }
        (errorView as? LiveRoomErrorView)?.setErrorBg(url)
    }

    /**
     * 设置直播状态
     */
    fun setLiving(isLiving: Boolean) {
        living = isLiving
    }

    /**
     * 设置错误提示位置
     */
    fun setTipErrorParams(isFull: Boolean) {
        if (errorView == null) {
            return
        }
        (errorView as? LiveRoomErrorView)?.setPostionParams(isFull)
    }
}
