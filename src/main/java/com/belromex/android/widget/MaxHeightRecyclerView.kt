/*
 * Caps a RecyclerView's measured height at a maxHeight read from XML attributes. When that value
 * is zero or less, the parent's height spec passes through unchanged.
 */
package com.belromex.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : RecyclerView(context, attributeSet) {
    private var maxHeight = 0

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView)
        // The value stays 0, so there is no cap, when the attribute is absent; match_parent or
        // wrap_content yield negative values and also disable the cap.
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight , maxHeight)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeightSpec = if (maxHeight > 0) {
            // This replaces the parent's spec; AT_MOST lets content shrink below the cap. With
            // maxHeight 300px, ten 50px rows measure 300 and three rows measure 150.
            MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
