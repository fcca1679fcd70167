/*
 * Cover view for recorded-broadcast playback that shows a blurred, darkened background image and
 * never shows a play button. The image is loaded only through setBackGroundImage, since
 * setBackground is left empty. getCoverDrawable returns a copy of that image's drawing cache.
 * setCanShowPlayBtn feeds an observable flag whose changes call the show and hide hooks, and both
 * hooks are empty here.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.cover.BaseCoverView
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import kotlin.properties.Delegates

/**
 * 自定义回放封面view
 */
class RecordedBroadcastCoverView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0) : BaseCoverView(context, attrs, defStyle) {
    private val backgroundImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_recorded_video_cover, this)
        backgroundImage = findViewById(R.id.iv_background)
    }

    /**
     * Setting false calls hidePlayBtn and setting true calls showPlayBtn; the initial value
     * triggers neither.
     */
    private var mCanShowPlayBtn: Boolean by Delegates.observable(true) { _, _, newValue ->
        if (!newValue) {
            hidePlayBtn()
        } else if(newValue) {
            showPlayBtn()
        }
    }


    override fun getCoverDrawable(): Drawable? {
        if (backgroundImage != null) {
            return try {
                backgroundImage.drawingCache?.run {
                    // Copies the cached bitmap as ARGB_4444. A null cache or any exception falls
                    // back to the base implementation.
                    BitmapDrawable(copy(Bitmap.Config.ARGB_4444, true))
                } ?: super.getCoverDrawable()

            } catch (e: Exception) {
                super.getCoverDrawable()
            }
        }
        return super.getCoverDrawable()
    }

    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE && mCanShowPlayBtn) {
            showPlayBtn()
        }
    }


    override fun setBackground(coverUrl: String?) {
       //不适用
    }

    fun setBackGroundImage(coverUrl: String?) {
        Glide.with(backgroundImage)
            .load(coverUrl)
            .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_live_room_bg_loading))
            .format(DecodeFormat.PREFER_RGB_565)
            .transform(
                ImageBlurTransformation(1f, 50, 12),
                ColorFilterTransformation(0xE0000000.toInt())
            )
            .into(backgroundImage)
    }


    override fun setCanShowPlayBtn(can: Boolean) {
        mCanShowPlayBtn = can
    }


    override fun showPlayBtn() {
       //不展示playBtn
    }

    override fun hidePlayBtn() {
       //不展示playBtn
    }
}
