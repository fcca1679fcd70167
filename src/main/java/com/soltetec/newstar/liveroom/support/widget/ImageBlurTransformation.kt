/*
 * Glide transformation that zooms into the centre of an image, shrinks it and blurs it. transform
 * first stretches the centred scale fraction of the source over a full-size pool bitmap. It then
 * draws that through a 1/downSampling canvas scale into a smaller bitmap and blurs the small
 * bitmap with RenderScript or FastBlur. The three constructor values form the key shared by
 * equals, hashCode and the disk cache key.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur
import java.security.MessageDigest

/**
 *Desc:     封面图模糊处理
 *
 */

class ImageBlurTransformation(private val scale: Float = 1F, private val blurRadius: Int, private val downSampling: Int): BitmapTransformation() {
    private fun key()= "$scale,$blurRadius,$downSampling"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?) = other is ImageBlurTransformation && other.key() == key()

    override fun hashCode() = key().hashCode()

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val original = pool[toTransform.width, toTransform.height, if (toTransform.config != null)
            toTransform.config
        else
            Bitmap.Config.ARGB_8888]
        original.setHasAlpha(true)
        val canvas = Canvas(original)
        // The source rectangle is the centred scale fraction. For example, width 1000 and scale
        // 0.8 give left (1000-800)/2 = 100 and right 800+100 = 900.
        canvas.drawBitmap(
            toTransform,
            Rect(
                (toTransform.width - (toTransform.width * scale).toInt()) / 2,
                (toTransform.height - (toTransform.height * scale).toInt()) / 2,
                (toTransform.width * scale).toInt() + (toTransform.width - (toTransform.width * scale).toInt()) / 2,
                (toTransform.height * scale).toInt() + (toTransform.height - (toTransform.height * scale).toInt()) / 2
            ),
            Rect(0, 0, original.width, original.height),
            null
        )
        val width = toTransform.width
        val height = toTransform.height
        // Integer division, so 1000x600 with downSampling 12 gives 83x50, and a downSampling of
        // zero throws ArithmeticException.
        val scaledWidth = width / downSampling
        val scaledHeight = height / downSampling

        var bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]

        val canvas2 = Canvas(bitmap)
        canvas2.scale(1 / downSampling.toFloat(), 1 / downSampling.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas2.drawBitmap(original, 0f, 0f, paint)

        // RenderScript is used from API 18. On older devices, or when RenderScript throws
        // RSRuntimeException, the software FastBlur runs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                bitmap = RSBlur.blur(context, bitmap, blurRadius)
            } catch (e: RSRuntimeException) {
                bitmap = FastBlur.blur(bitmap, blurRadius, true)
            }

        } else {
            bitmap = FastBlur.blur(bitmap, blurRadius, true)
        }

        return bitmap
    }

}
