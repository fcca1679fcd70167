/*
 * Compound LinearLayout that inflates layout_bottom_item_view and pairs a title TextView with an
 * ImageView whose background is a drawable. Both are first set from the ChartBottomView styleable
 * attributes at construction and can be changed later through setTitle and setShapeBackground.
 */
package com.soltetec.aidiagnosis.widget.chartbottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R

class ChartBottomView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_item_view, this)

        // The title is set only when its attribute is present, but the shape always gets a
        // background, falling back to drawable_round_blue. The typed array is recycled only after
        // both have been read.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ChartBottomView)

        if (typedArray.hasValue(R.styleable.ChartBottomView_bottom_title)) {
            val title = typedArray.getString(R.styleable.ChartBottomView_bottom_title)
            setTitle(title)
        }

        setShapeBackground(typedArray.getResourceId(R.styleable.ChartBottomView_bottom_view,R.drawable.drawable_round_blue))

        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        getCachedView(R.id.item_title).apply {
            (this as TextView).text = title
        }
    }


    fun setShapeBackground(resId:Int) {
        getCachedView(R.id.item_shape).apply {
            (this as ImageView).background = ContextCompat.getDrawable(context, resId)
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Same lazy id-to-view cache as elsewhere: the map is created on the first call, and each id
     * reaches findViewById only once.
     */
    fun getCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).apply {
            viewCache!![id] = this
        }
    }


}
