/*
 * Cover shown over the player that inflates a layout with one background image and loads a
 * blurred, colour-filtered cover into it. It can also snapshot that image as a drawable for the
 * base class. The play button hooks are empty, so the observable mCanShowPlayBtn flag and the
 * visibility callback route into no-op methods.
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
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 回放背景显示
 */

class LivingCoverView : BaseCoverView {

    private val backgroundImage: ImageView

    /**
     * Delegated so that every assignment, including one to the same value, calls hide or show
     * through afterChange; the initial true does not.
     */
    private var mCanShowPlayBtn: Boolean by CanShowPlayBtnObserver(true,this)

    override fun hidePlayBtn() {
        //不需要播放按钮
    }

    override fun showPlayBtn() {
        //不需要播放按钮
    }

    private class CanShowPlayBtnObserver(
            initialValue:Boolean,
            private val view: LivingCoverView
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            when {
                !newValue -> view.hidePlayBtn()
                newValue -> view.showPlayBtn()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_living_video_cover, this)
        backgroundImage = findViewById(R.id.iv_background)
    }

    override fun setBackground(coverUrl: String?) {
        // A null URL leaves the current image untouched.
        coverUrl?.let {
            Glide.with(backgroundImage)
                    .load(coverUrl)
                    .placeholder(ContextCompat.getDrawable( context,R.mipmap.ic_live_room_bg_loading))
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(ImageBlurTransformation(1f, 50, 12),ColorFilterTransformation(0x88000000.toInt()))
                    .into(backgroundImage)
        }
    }

    override fun getCoverDrawable(): Drawable? {
        val image = backgroundImage ?: return super.getCoverDrawable()
        try {
            // The drawing cache is null when it could not be built; fall back to the base cover.
            image.isDrawingCacheEnabled = true
            val drawingCache = image.drawingCache ?: return super.getCoverDrawable()
            // The cache bitmap is copied into a new mutable ARGB_4444 bitmap at two bytes per
            // pixel; for example, 1080 by 608 pixels takes 1,313,280 bytes. Failures while
            // building or copying fall back to the base drawable.
            return BitmapDrawable(drawingCache.copy(Bitmap.Config.ARGB_4444, true))
        } catch (e: Exception) {
            return super.getCoverDrawable()
        }

    }

    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Showing the view re-applies the flag, but only in the true case; becoming invisible does
        // not hide anything.
        if (VISIBLE == visibility && mCanShowPlayBtn) {
            showPlayBtn()
        }
    }

    override fun setCanShowPlayBtn(canShow: Boolean){
        mCanShowPlayBtn = canShow
    }
}
