/*
 * Glide transformation that crops an image to a circle and, when drawBadge is set, paints a badge
 * bitmap over its bottom-right corner. transform runs the circle crop first and hands the result
 * to drawBadge, which draws straight onto that bitmap and returns it. equals, hashCode and the
 * disk cache key depend only on the class name and drawBadge, so badged and plain results are
 * cached apart.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.nortevio.logutil.Logger
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.soltetec.newstar.base.format.ScreenUtils2
import com.soltetec.newstar.liveroom.R
import java.security.MessageDigest

/**
 * Description: 加V标识
 *
 */
class HeaderVTransformation(private val drawBadge: Boolean, val context: Context) : CircleCrop() {
    private val paint: Paint by lazy {
        Paint()
    }

    /**
     * Decoded once per instance on first use and reused for every later transform.
     */
    private val badgeBitmap: Bitmap by lazy {
        NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.mipmap.ic_live_room_v)
    }

    private fun drawBadge(bmp: Bitmap): Bitmap {
        val width = bmp.width
        val height = bmp.height
        val badgeWidth = ScreenUtils2.dipToPx(context, 7F)
        try {
            val canvas = Canvas(bmp)
            val src = Rect(0, 0, badgeBitmap.width, badgeBitmap.height)
            // The badge fills a square badgeWidth pixels on a side in the bottom-right corner. For
            // example, a 100x100 crop with a 21 px badge gives (79,79,100,100).
            val dst = Rect(width - badgeWidth, height - badgeWidth, width, height)
            if (!badgeBitmap.isRecycled) {
                canvas.drawBitmap(badgeBitmap, src, dst, paint)
            }
            // Detaches the bitmap from the canvas once drawing ends.
            canvas.setBitmap(null)
        } catch (e: Exception) {
            Logger.debugWithThrowable("HeaderVTransformation", e)
        }
        return bmp
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return if (drawBadge) {
            drawBadge(super.transform(pool, toTransform, outWidth, outHeight))
        } else {
            super.transform(pool, toTransform, outWidth, outHeight)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is HeaderVTransformation && other.drawBadge == drawBadge

    override fun hashCode(): Int = 31 * javaClass.name.hashCode() + drawBadge.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + drawBadge).toByteArray(Charsets.UTF_8))
    }
}
