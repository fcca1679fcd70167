/*
 * Styles each digit view of ExamNumTextView with a positional background image, top padding,
 * centred text and a dark text colour.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.DensityUtil

class HomeExamNumTextView(context: Context, attrs: AttributeSet) :
    ExamNumTextView(context, attrs) {
    private val paddingTop = DensityUtil.dpToPx(4f).toInt()

    override fun applyDigitStyle(view: TextView?, size: Int, index: Int) {
        view?.let {
            // Index 0 gets the first image, index size - 1 the last image, and all others the
            // normal blue one; with size 1, index 0 takes the first branch.
            it.setBackgroundResource(if (index == 0) R.mipmap.bg_stock_exam_number_first
            else if (index == size - 1) R.mipmap.bg_stock_exam_number_last else R.mipmap.bg_stock_exam_number_normal_blue)
            it.setPadding(0, paddingTop, 0, 0)
            it.gravity = Gravity.CENTER
            it.setTextColor(ContextCompat.getColor(it.context, com.soltetec.newstar.support.R.color.color_333333))
        }
    }
}
