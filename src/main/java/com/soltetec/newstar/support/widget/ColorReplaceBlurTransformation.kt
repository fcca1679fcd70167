/*
 * Glide transformation that draws the source image shrunk by scale and centred on a pool bitmap of
 * the source size. It then downsamples that bitmap by sampling and blurs it with radius. The
 * result is the reduced, blurred bitmap, so its size is the source size divided by sampling, not
 * outWidth by outHeight. The three constructor parameters make up key, which drives the disk cache
 * identity, equals and hashCode. Two instances with equal parameters therefore share cached
 * results.
 */
package com.soltetec.newstar.support.widget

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
 * @Description Glide缩小并模糊图像的变换类
 */
class ColorReplaceBlurTransformation(
        //缩小比例，如0.2，缩放至原来的20%
        private val scale: Float,
        //模糊半径，如20
        private val radius: Int,
        //采样率，如4
        private val sampling: Int)
    : BitmapTransformation() {

    //替换透明像素所用的颜色，为0时不替换
    private var replacementColor: Int = 0

    /**
     * 将原图中所有的fromColor颜色替换为toColor颜色
     */
    private fun replaceColor(bitmap: Bitmap, fromColor: Int, toColor: Int): Bitmap {
        //拷贝一个可修改的图片副本
        val bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Checks every pixel with getPixel, so the cost grows with width times height; only exact
        // ARGB matches are replaced.
        val mWidth: Int = bitmapCopy.width
        val mHeight: Int = bitmapCopy.height
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                if (bitmapCopy.getPixel(x, y) == fromColor) {
                    bitmapCopy.setPixel(x, y, toColor)
                }
            }
        }
        return bitmapCopy
    }

    //由变换参数组成的缓存标识
    private fun key(): String {
        return "$scale,$radius,$sampling"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is ColorReplaceBlurTransformation && other.key() == key()

    override fun hashCode(): Int = key().hashCode()

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var bgBitmap = toTransform
        // Falls back to ARGB_8888 when the source bitmap reports no config.
        val config = if (bgBitmap.config != null) bgBitmap.config else Bitmap.Config.ARGB_8888
        // 从缓存池中将bitmap取出
        bgBitmap = pool.get(toTransform.width, toTransform.height, config)
        bgBitmap.setHasAlpha(true)
        // replacementColor starts at 0, and 0 skips the replacement.
        if (replacementColor != 0) {
            bgBitmap = replaceColor(bgBitmap, 0, replacementColor)  //将透明像素替换为指定颜色
        }
        //新建画布，在原始位图的基础上缩小和渲染
        val canvas = Canvas(bgBitmap)
        //缩小后宽高
        val newWidth: Int = (toTransform.width * scale).toInt()
        val newHeight: Int = (toTransform.height * scale).toInt()
        //左偏移
        val startLeft: Int = (toTransform.width - newWidth) / 2
        //上偏移
        val startTop: Int = (toTransform.height - newHeight) / 2
        canvas.drawBitmap(toTransform, Rect(0, 0, toTransform.width, toTransform.height), Rect(startLeft, startTop, startLeft + newWidth, startTop + newHeight), null)
        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates: a 1002-pixel width with sampling 4 gives 250.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling
        val mutableBitmap: Bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas2 = Canvas(mutableBitmap)
        // Scaling the canvas lets the full-size bgBitmap be drawn at 0,0 and land exactly in the
        // reduced bitmap.
        canvas2.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        // Bitmap filtering smooths the reduced image.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas2.drawBitmap(bgBitmap, 0f, 0f, paint)

        // RSBlur.blur is tried first on JELLY_BEAN_MR2 and later. An RSRuntimeException falls back to
        // FastBlur.blur, which older versions always use.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                RSBlur.blur(context, mutableBitmap, radius)
            } catch (e: RSRuntimeException) {
                FastBlur.blur(mutableBitmap, radius, true)
            }
        } else {
            FastBlur.blur(mutableBitmap, radius, true)
        }
    }
}
