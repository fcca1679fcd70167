/*
 * Static Glide helpers, callable from Java through JvmStatic. They load a buffering drawable with
 * caching off, a URL image with rounded corners and a single placeholder, and an animated GIF. A
 * size query loads a URL as a bitmap and reports a clamped display size to a callback.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.module.ImageLoader2

/**
 * @Description Glide使用工具类
 */
object GlideUtils {

    /**
     * 加载缓冲图片
     * @param context
     * @param img
     */
    @JvmStatic
    fun loadBufferingImage(context: Context, img: ImageView) {
        // Skipping both caches makes each call load the resource again.
        ImageLoader2.with(context)
                .load(R.drawable.audio_buffering)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE) //不使用磁盘缓存
                .into(img)
    }

    @JvmStatic
    fun loadRoundedImage(context: Context, url: String?, imageView: ImageView, placeHolderResId: Int) {
        // The same resource serves as placeholder and error image, so a failed load looks the same
        // as a pending one.
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderResId)
                .error(placeHolderResId)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(2.dp2px())))
                .into(imageView)
    }

    @JvmStatic
    fun loadPlayingGif(context: Context, imageView: ImageView, errorDrawable: Int) {
        // asGif makes the request fail if the resource is not a GIF, and errorDrawable is then
        // shown.
        Glide.with(context)
                .asGif()
                .load(R.mipmap.hxg_home_audio_playing)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(errorDrawable)
                .into(imageView)
    }

    @JvmStatic
    fun loadImageSize(context: Context, url: String?, listener: (width: Int, height: Int) -> Unit) {

        /**
         * 单独处理 适配宽高
         */
        val maxWidth = (ScreenUtils2.getScreenWidth() - 32.dp2px()) / 2
        val maxHeight = 110.dp2px()

        var imageWidth = 0
        var imageHeight = 0
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                // Width and height are clamped separately against the same bounds. maxWidth is
                // half of the screen width minus 32.dp2px(), and maxHeight is 110.dp2px(). Example
                // with maxHeight 330 and maxWidth 492: a 200-pixel side becomes 330, 400 stays
                // 400, and 600 becomes 492. If maxHeight exceeds maxWidth, every side above
                // maxHeight becomes maxWidth.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 不超过maxHeight时取maxHeight，介于两者之间时取原尺寸，其余取maxWidth
                    imageWidth = when (resource.width) {
                        in 0..maxHeight -> maxHeight
                        in maxHeight..maxWidth -> resource.width
                        else -> maxWidth
                    }
                    imageHeight = when (resource.height) {
                        in 0..maxHeight -> maxHeight
                        in maxHeight..maxWidth -> resource.height
                        else -> maxWidth
                    }

                    // The callback runs only from onResourceReady, so a failed load never reports
                    // a size.
                    listener(imageWidth, imageHeight)
                }
            })
    }
}
