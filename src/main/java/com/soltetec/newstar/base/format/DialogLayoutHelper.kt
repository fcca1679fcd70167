package com.soltetec.newstar.base.format

import android.app.Activity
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

        fun getAnimationStyle(activity: Activity?): Int {
            return if (activity == null) R.style.rightLeftAnimation else (if (isPad(activity)) R.style.BottomDialogAnimation
            else R.style.rightLeftAnimation)
        }
    }

}
