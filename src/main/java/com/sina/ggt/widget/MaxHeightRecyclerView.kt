/*
 * A RecyclerView whose measured height is capped by a maxHeight attribute read in initialize; a
 * value of zero or less leaves measuring to the parent's spec.
 */
package com.sina.ggt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView : RecyclerView {

    private var mMaxHeight = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
        initialize(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet) {
        initialize(context, attributeSet)
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView)
        mMaxHeight = typedArray.getLayoutDimension(
                R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // With maxHeight 300px the list measures at most 300px even if its items need 500px; the
        // parent's own height spec is then ignored.
        super.onMeasure(widthSpec, if (mMaxHeight > 0) View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) else heightSpec)
    }
}
