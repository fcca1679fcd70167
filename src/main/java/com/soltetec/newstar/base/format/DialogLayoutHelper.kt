package com.soltetec.newstar.base.format

import android.app.Activity
import android.content.res.Configuration
import android.view.WindowManager
import android.view.Gravity
import com.soltetec.android.kotlin.ext.isPad
import com.soltetec.newstar.base.R

class DialogLayoutHelper {
    companion object {
        fun getOrientationIfLarge(activity: Activity?, oriental: Int): Int {
            // Returns the orientation only on pads; a null activity or a phone gives -1.
            return if (activity == null) -1 else (if (isPad(activity)) oriental else -1)
        }

        fun getOrientationIfSmall(activity: Activity?, oriental: Int): Int {
            // Mirror of the above: the orientation on phones or with a null activity, -1 on pads.
            return if (activity == null) oriental else (if (isPad(activity)) -1 else oriental)
        }

        fun getGravity(activity: Activity?): Int {
            // A null activity falls back to the phone layout, END gravity with the right-left
            // animation.
            return if (activity == null) Gravity.END else (if (isPad(activity)) Gravity.BOTTOM else Gravity.END)
        }

        private fun isLandscape(activity: Activity?): Boolean =
            activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        /**
         * Width of a dialog that spans the screen; in landscape it is a side panel as wide as the
         * screen's shorter side.
         */
        fun fullWidth(activity: Activity?): Int {
            if (activity == null || !isLandscape(activity)) return WindowManager.LayoutParams.MATCH_PARENT
            val metrics = activity.resources.displayMetrics
            return Math.min(metrics.widthPixels, metrics.heightPixels)
        }

        /**
         * The given height in portrait; a side panel in landscape takes the full height.
         */
        fun wrapHeight(activity: Activity?, height: Int): Int =
            if (isLandscape(activity)) WindowManager.LayoutParams.MATCH_PARENT else height

        /**
         * The given cap in portrait; in landscape the full-height panel has none (0).
         */
        fun maxHeight(activity: Activity?, maxHeight: Int): Int =
            if (isLandscape(activity)) 0 else maxHeight

        /**
         * The given floor in portrait, so a short list still reads as a sheet; none (0) in
         * landscape.
         */
        fun minHeight(activity: Activity?, minHeight: Int): Int =
            if (activity == null || isLandscape(activity)) 0 else minHeight

        fun getAnimationStyle(activity: Activity?): Int {
            return if (activity == null) R.style.rightLeftAnimation else (if (isPad(activity)) R.style.BottomDialogAnimation
            else R.style.rightLeftAnimation)
        }
    }

}
