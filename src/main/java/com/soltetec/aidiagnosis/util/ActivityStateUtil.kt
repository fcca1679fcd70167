/*
 * Reports whether an Activity can no longer be used for UI work because it is null, destroyed or
 * finishing.
 */
package com.soltetec.aidiagnosis.util

import android.app.Activity

object ActivityStateUtil {

/**
  * 判断 Activity 是否已销毁或正在销毁
  */
    @JvmStatic fun isActivityGone(activity: Activity?): Boolean {
        return activity == null ||
                activity.isDestroyed ||
                activity.isFinishing
    }

}
