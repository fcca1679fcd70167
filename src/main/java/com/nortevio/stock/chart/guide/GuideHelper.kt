package com.nortevio.stock.chart.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.util.ChartUtils
import com.nortevio.stock.chart.util.DisplayUtil
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

class GuideHelper {


    companion object {

        /**
         * Kept static so Java callers can use GuideHelper.showGuide without the companion.
         */
        @JvmStatic
        fun showGuide(
            targetView: View?,
            activity: Activity?,
            callback: (() -> Unit)?
        ) {
            // A null, finishing or destroyed activity gets no guide, because it is attached to the
            // activity's decor view, which may be gone.
            if (activity == null || activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val screenWidth = DisplayUtil.getScreenWidth(activity)
            // The drawer gets the screen width now, so the guide image is sized to the width at
            // the time showGuide is called.
            val component = com.app.hubert.guide.c.c_2.a().b(GuideImageDrawer(activity, screenWidth)).a()
            // The label string matches the TREND_HONGTU indicator key used in
            // IndicatorDataDispatcher.
            com.app.hubert.guide.a.a(activity).b(true)
                .e("TREND_HONGTU")
                .c(activity.window.decorView)
                .a(
                    com.app.hubert.guide.c.a.l()
                        .b(targetView, component)
                ).f(GuideCallback(callback))
                .g()
        }


        @NBSInstrumented
        private class GuideImageDrawer(private val activity: Activity, private val screenWidth: Int) :
            com.app.hubert.guide.b.c_2 {
            // 引导图按屏幕宽度等比缩放后绘制在高亮区域旁
            override fun a(canvas: Canvas, rectF: RectF?) {
                // The resource is decoded again on every draw call.
                val bitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.mipmap.index_trend_hongtu_guide)
                val rectSrc = Rect(0, 0, bitmap.width, bitmap.height)
                // The image is scaled to full screen width and keeps its aspect ratio. For
                // example, a 540x300 bitmap on a 1080 px wide screen gives 1080*300/540 = 600 px.
                // Multiplying by 1.0f makes the division floating point.
                val imgHeight = screenWidth * bitmap.height * 1.0f / bitmap.width
                val rectRadio = ChartUtils.bottomRect(rectF, screenWidth.toFloat(), imgHeight)
                val paint = Paint()
                canvas.drawBitmap(bitmap, rectSrc, rectRadio, paint)
            }

        }

        private class GuideCallback(private val callback: (() -> Unit)?) : com.app.hubert.guide.b.b_2 {
            override fun a(controller: com.app.hubert.guide.core.b_2) {

            }

            /**
             * The caller's callback runs only from b. The a event is ignored, and a null callback
             * does nothing.
             */
            override fun b(controller: com.app.hubert.guide.core.b_2) {
                callback?.invoke()
            }

        }
    }
}
