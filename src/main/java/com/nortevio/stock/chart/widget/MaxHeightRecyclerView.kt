/*
 * A RecyclerView whose height can be capped by the maxHeight XML attribute. The attribute is read
 * at construction and applied in onMeasure as an AT_MOST height spec.
 */
package com.nortevio.stock.chart.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.nortevio.stock.chart.R

class MaxHeightRecyclerView : RecyclerView {
    /**
     * -1 means no cap and is kept when the attribute is absent. Layout constants such as
     * wrap_content are also not positive, so they cap nothing.
     */
    private var maxHeight = -1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            maxHeight = getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight)
        }.recycle()
    }

    /**
     * A positive cap replaces the parent's height spec entirely. For example, maxHeight 300px
     * under an EXACTLY 500px spec measures at most 300px.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
                widthSpec,
                if (maxHeight > 0) {
                    MeasureSpec.makeMeasureSpec(
                            maxHeight,
                            MeasureSpec.AT_MOST
                    )
                } else {
                    heightSpec
                }
        )
    }
}
