/*
 * A RecyclerView whose height can be capped: a positive maxHeight, read from the layout attribute
 * or set in code, turns the height spec into an AT_MOST spec while measuring, so the list grows
 * with its content up to that limit and scrolls past it.
 */
package com.soltetec.aidiagnosis.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = typedArray.getLayoutDimension(
            R.styleable.MaxHeightRecyclerView_maxHeight,
            maxHeight,
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Zero or negative values leave the parent's spec as given. That covers the default, and
        // the negative codes getLayoutDimension returns for match_parent and wrap_content.
        val measureSpec = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, measureSpec)
    }

    /**
     * Takes effect on the next measure pass; this method does not request a layout itself.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }
}
