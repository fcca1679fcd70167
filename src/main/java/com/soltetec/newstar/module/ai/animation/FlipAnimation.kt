/*
 * Flips a view about its horizontal centre line with perspective, so that one view can replace
 * another. initialize stores the centre as pivot and depth and fixes a one-second, non-repeating
 * run. applyTransformation then turns the eased time into an angle and builds a Camera matrix
 * around that centre. flip starts an entering and a leaving animation on two views together.
 */
package com.soltetec.newstar.module.ai.animation

import android.graphics.Camera
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class FlipAnimation(private val fromDegrees: Float, private val toDegrees: Float) : Animation() {
    private val camera: Camera by lazy { Camera() }
    private var pivotX = 0f
    private var pivotY = 0f
    private var depthOffset = 0f
    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        pivotX = (width / 2).toFloat()
        pivotY = (height / 2).toFloat()
        depthOffset = pivotY
        repeatCount = 0
        duration = 1000L
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear blend of the two angles: from -90 to 0 at interpolatedTime 0.5 this gives -45
        // degrees.
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()

        // 先沿Z轴偏移，再绕X轴旋转，最后沿Z轴偏移回来
        camera.translate(0f, 0f, depthOffset)
        camera.rotateX(degrees)
        camera.translate(0f, 0f, -depthOffset)

        // 获取最终变换矩阵
        camera.getMatrix(matrix)
        camera.restore()

        // 将轴点移到绘制中心
        matrix.preTranslate(-pivotX, -pivotY)
        matrix.postTranslate(pivotX, pivotY)
    }

    companion object {
        // 新视图翻入，旧视图翻出
        fun flip(vPrev: View, vNext: View) {
            vNext.setVisibility(View.VISIBLE)

            vNext.startAnimation(FlipAnimation(-90f, 0f))
            vPrev.startAnimation(FlipAnimation(0f, 90f))

            vPrev.setVisibility(View.GONE)

        }
    }
}
