package com.soltetec.newstar.liveroom.display

import android.view.Gravity
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView

object TXVideoLayoutHelper {
    /**
     * 设置TXCloudVideoView宽高比
     *
     * @param mTXCloudVideoView TXCloudVideoView
     * @param videoWidth       视频宽度
     * @param videoHeight      视频高度
     * @param videoRatio       视频原始宽高比
     * @param viewRatio        目标画面宽高比
     * @param baseWidth        TXCloudVideoView父布局的宽度
     * @param spare            未使用
     */
    fun setAspectRatio(mTXCloudVideoView: TXCloudVideoView, videoWidth: Int, videoHeight: Int, videoRatio: Float, viewRatio: Float, baseWidth: Int, spare: Int): TXCloudVideoView {
        // The parent must be a FrameLayout, or the cast throws.
        val params = mTXCloudVideoView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // videoRatio and videoHeight must be non-zero. Example: baseWidth 1000, viewRatio 0.6,
        // videoRatio 1.2 give height 500. A 1280x720 video then gives width 888.
        params.height = (baseWidth * (viewRatio.toDouble() * 1.0f / videoRatio.toDouble())).toInt()
        params.width = (params.height * (videoWidth.toDouble() * 1.0f / videoHeight.toDouble())).toInt()
        mTXCloudVideoView.layoutParams = params
        return mTXCloudVideoView
    }
    
    /**
     * 设置视频View在父布局上居中
     *
     * @param mTXCloudVideoView TXCloudVideoView
     * @param width            视频宽度
     * @param height           视频高度
     */
    fun centerInParent(mTXCloudVideoView: TXCloudVideoView, width: Int, height: Int): TXCloudVideoView {
        // Overwrites gravity and both size values from any earlier setAspectRatio call.
        val params = mTXCloudVideoView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.height = height
        params.width = width
        mTXCloudVideoView.layoutParams = params
        return mTXCloudVideoView
    }
}
