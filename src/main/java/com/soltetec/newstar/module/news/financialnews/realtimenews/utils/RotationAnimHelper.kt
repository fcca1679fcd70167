/*
 * Spins a view one full turn every 15 seconds, linearly and without end, through a single shared
 * ObjectAnimator driven by an action code.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * RotationAnimHelper 类用于管理视图的旋转动画
 * 该类提供静态方法来控制视图的旋转动画，包括开始、暂停和取消操作
 */
object RotationAnimHelper {
    private var rotationAnimator: ObjectAnimator? = null

    // action: 0 开始或继续，1 暂停，2 结束并释放
    @JvmStatic
    fun controlRotation(view: View, action: Int) {
        // The animator is bound to the view passed on the call that creates it. Later calls reuse
        // it whatever view they pass, until action 2 clears it.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 15000 // 动画持续时间
                repeatCount = ObjectAnimator.INFINITE // 无限循环
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        }

        // Codes other than 0, 1 and 2 fall through, leaving only the animator creation above.
        when (action) {
            // 开始或继续动画
            0 -> {
                // 检查动画是否已存在并且已经开始，如果是，就恢复动画；否则，开始动画
                if (rotationAnimator?.isStarted == true) {
                    // Below KitKat, pause and resume are skipped, so action 1 does nothing there
                    // and a started animation keeps running.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        rotationAnimator?.resume()
                    }
                } else {
                    rotationAnimator?.start()
                }
            }
            // 暂停动画
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotationAnimator?.pause()
                }
            }
            // 取消并清除动画
            2 -> {
                // 结束并取消动画，然后设置动画为null，以便下次调用时重新创建
                rotationAnimator?.end()
                // Once this is nulled, the next call builds a fresh animator for the view it
                // receives.
                rotationAnimator?.cancel()
                rotationAnimator = null
            }
        }
    }
}
