/*
 * NestedScrollView whose height is capped by the mh_maxHeight attribute or by setMaxHeight. A
 * value of 0, the attribute default, leaves it uncapped.
 */
package com.soltetec.newstar.base.support.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.soltetec.newstar.base.R

class MaxHeightNestScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : NestedScrollView(context, attributeSet, defStyleAttr) {

    private var maxHeight = 0

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightNestScrollView).apply {
            maxHeight = getDimensionPixelSize(R.styleable.MaxHeightNestScrollView_mh_maxHeight, 0)
            recycle()
        }
    }

    fun setMaxHeight(height: Int) {
        maxHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = MeasureSpec.getSize(heightMeasureSpec)
        // The cap applies only when it lies between 1 and the offered size. Example: a cap of 600
        // with 1000 offered measures AT_MOST 600, while 400 offered keeps the parent's spec. An
        // UNSPECIFIED spec of size 0 therefore stays uncapped.
        super.onMeasure(widthMeasureSpec, if (maxHeight in 1..heightSpec) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        })
    }

}
