/*
 * Shows a single-page highlight guide over an activity, draws a guide image beside the highlighted
 * view, and runs an optional callback when the guide is dismissed. showGuide builds the page. The
 * guide library then calls GuideImageDrawer with the canvas and highlight rect to paint the image,
 * and calls GuideCallback when the guide is removed.
 */
package com.nortevio.stock.chart.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnHighlightDrewListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.util.ChartUtils
import com.nortevio.stock.chart.util.DisplayUtil
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

class GuideHelper {


    companion object {

        @JvmStatic
        fun showGuide(
            targetView: View?,
            activity: Activity?,
            callback: (() -> Unit)?
        ) {
            // A missing, finishing or destroyed activity returns before any guide is built. In
            // that case the callback is never invoked, because it runs only when a shown guide is
            // removed.
            if (activity == null || activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
            val screenWidth = DisplayUtil.getScreenWidth(activity)
            val component = HighlightOptions.Builder().setOnHighlightDrewListener(GuideImageDrawer(activity, screenWidth)).build()
            // alwaysShow(true) makes the guide appear on every call instead of depending on
            // earlier showings under this label. Anchoring on the decor view lays the overlay over
            // the whole window.
            NewbieGuide.with(activity).alwaysShow(true)
                .setLabel("TREND_HONGTU")
                .anchor(activity.window.decorView)
                .addGuidePage(
                    GuidePage.newInstance()
                        .addHighLightWithOptions(targetView, component)
                ).setOnGuideChangedListener(GuideCallback(callback))
                .show()
        }


        @NBSInstrumented
        private class GuideImageDrawer(private val activity: Activity, private val screenWidth: Int) :
            OnHighlightDrewListener {
            // 引导图按屏幕宽度等比缩放后绘制在高亮区域旁
            override fun onHighlightDrew(canvas: Canvas, rectF: RectF?) {
                val bitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.mipmap.index_trend_hongtu_guide)
                val rectSrc = Rect(0, 0, bitmap.width, bitmap.height)
                // The 1.0f turns the division into float arithmetic. For screenWidth 1080 and a
                // 500 by 333 image, 1080 * 333 * 1.0f / 500 gives 719.28 instead of 719.
                val imgHeight = screenWidth * bitmap.height * 1.0f / bitmap.width
                // bottomRect receives the highlight rect, which may be null, and the scaled size,
                // and returns the destination rectangle that the full source rect is drawn into.
                val rectRadio = ChartUtils.bottomRect(rectF, screenWidth.toFloat(), imgHeight)
                val paint = Paint()
                canvas.drawBitmap(bitmap, rectSrc, rectRadio, paint)
            }

        }

        private class GuideCallback(private val callback: (() -> Unit)?) : OnGuideChangedListener {
            override fun onShowed(controller: Controller) {

            }

            /**
             * The caller's callback runs only from onRemoved. The onShowed event is ignored, and a null callback
             * does nothing.
             */
            override fun onRemoved(controller: Controller) {
                callback?.invoke()
            }

        }
    }
}
