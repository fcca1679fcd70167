/*
 * Modal dialog that cannot be cancelled and whose image spins continuously while it is shown,
 * stopping when it is dismissed.
 */
package com.soltetec.newstar.module.strategy.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.LinearInterpolator
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.CalculationFilterLayoutBinding

/**
 * 筛选计算中的旋转图片弹框
 */
class CalculationFilterDialog constructor(context: Context): Dialog(context, R.style.calculation_dialog) {

    private val binding by lazy { CalculationFilterLayoutBinding.inflate(layoutInflater) }

    /**
     * Created on first use, after the binding, and rotates the image view through a full 0 to 360
     * degrees.
     */
    private val animator by lazy {
        ObjectAnimator.ofFloat(binding.image, "rotation", 0F, 360F)
    }

    override fun dismiss() {
        super.dismiss()
        // The animator repeats forever, so it must be stopped here or it keeps running after the
        // dialog is gone.
        animator.cancel()
        animator.end()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither the back key nor an outside tap closes it; only a dismiss() call from code does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Set up again on each show: one linear turn every 2000 ms, repeating without end.
        animator.duration = 2000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount= ValueAnimator.INFINITE
        animator.start()
    }
}
