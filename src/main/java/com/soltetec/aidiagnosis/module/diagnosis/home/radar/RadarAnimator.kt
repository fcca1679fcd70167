/*
 * Drives a three-part radar animation through one AnimatorSet held by the object. Starting cancels
 * the running set and builds a new one: the outer ring turns counter-clockwise while the
 * quadrilateral turns clockwise, and then the sector spins without end. Stopping cancels and ends
 * the current set.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.radar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * 雷达操作类
 */
object RadarAnimator {

    //动画组
    // One set is shared by every caller, so only one radar animates at a time.
    private var animatorSetHolder: AnimatorSet = AnimatorSet()

    /**
     * Each start swaps in a new AnimatorSet, so a reference kept from an earlier call points to a
     * cancelled set; read the current one through this getter.
     */
    val animatorSet get() = animatorSetHolder

    /**
     * 开始或停止播放雷达
     */
    fun toggleRadar(imgCircle: ImageView, imgRect: ImageView, imgRadar: ImageView, start: Boolean) {
        if (start) {
            //外圈, 逆时针旋转
            val imgCircleAni = ObjectAnimator.ofFloat(imgCircle, "rotation", 0f, -360f).apply {
                duration = 1000
            }
            //四边形
            val imgRectAni = ObjectAnimator.ofFloat(imgRect, "rotation", 0f, 360f).apply {
                duration = 1000
            }
            //扇形
            val imgRadarAni = ObjectAnimator.ofFloat(imgRadar, "rotation", 0f, 360f).apply {
                duration = 3000
                interpolator = LinearInterpolator() //匀速
                repeatCount = ObjectAnimator.INFINITE //无限次
            }
            //先执行外圈和四边形 后执行扇形
            animatorSet.cancel()
            // The old set is cancelled first so its endless sector spin does not keep running
            // alongside the new one.
            animatorSetHolder = AnimatorSet()
            animatorSet.apply {
                play(imgCircleAni).with(imgRectAni)
                // Ring and quadrilateral each finish one turn at 1000 ms, then the sector starts
                // and turns 360 degrees every 3000 ms at constant speed until stopped.
                play(imgRadarAni).after(imgCircleAni)
                start()
            }
        } else {
            // Because the sector repeats forever the set never finishes on its own, so this branch
            // is the only thing that stops it.
            animatorSet.cancel()
            animatorSet.end()
        }
    }
}
