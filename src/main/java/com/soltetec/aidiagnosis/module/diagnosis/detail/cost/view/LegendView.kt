/*
 * A horizontal row, inflated from a layout, that shows a coloured mark view next to a text label.
 * The mark colour, label colour, shape flag and text are read from XML attributes at construction.
 * Setters can change them later, and each setter redraws only the child it affects. Children are
 * found through findCachedView, which stores findViewById results by id.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dpToPx

class LegendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var legendColor: Int = ContextCompat.getColor(context, R.color.color_177)
    private var legendTextColor: Int = ContextCompat.getColor(context, R.color.color_666666)
    private var viewCache: HashMap<Int, View?>? = null

    private var legendText: String? = ""
    private var isCircle: Boolean = true

    init {
        // The layout must be inflated before updateBackground and updateText run, because both
        // look up its children.
        LayoutInflater.from(context).inflate(R.layout.legend_view, this)
        orientation = HORIZONTAL

        val array = context.obtainStyledAttributes(attrs, R.styleable.LegendView)
        legendColor = array.getColor(
            R.styleable.LegendView_legend_color,
            ContextCompat.getColor(context, R.color.color_177)
        )
        legendTextColor = array.getColor(
            R.styleable.LegendView_legend_text_color,
            ContextCompat.getColor(context, R.color.color_666666)
        )
        isCircle = array.getBoolean(R.styleable.LegendView_is_circle, true)
        // This is null when the attribute is absent, so the label then shows no text.
        legendText = array.getString(R.styleable.LegendView_legend_text)
        // All the attribute values have been read by now, so the array can be recycled.
        array.recycle()
        updateBackground()
        updateText()
    }

    fun setIsCircle(isCircle: Boolean) {
        this.isCircle = isCircle
        updateBackground()
    }

    /**
     * @param colorRes color resource id of the legend mark
     */
    fun setLegendColor(colorRes: Int) {
        // The argument is a colour resource id, not a colour int; it is resolved to a colour once,
        // here.
        legendColor = ContextCompat.getColor(context, colorRes)
        updateBackground()
    }

    fun setLegendText(text: String) {
        legendText = text
        updateText()
    }

    private fun updateText() {
        (findCachedView(R.id.tv_text) as TextView)
            .apply {
                text = legendText
                setTextColor(legendTextColor)
            }
    }

    private fun updateBackground() {
        val drawable = GradientDrawable()
        if (isCircle) {
            // When isCircle is true, the corners get a fixed 3dp radius; when false, they stay
            // square.
            drawable.cornerRadius = 3.dpToPx().toFloat()
        }
        drawable.setColor(legendColor)
        // A new drawable is built on every call, so the shape and colour replace the old
        // background entirely.
        findCachedView(R.id.view)!!.setBackgroundDrawable(drawable)
    }

    fun findCachedView(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        view = viewCache!![id]
        // A null lookup is stored but still counts as a miss, so an id that is absent is searched
        // again on each call.
        return if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
            view
        } else {
            view
        }
    }

}
