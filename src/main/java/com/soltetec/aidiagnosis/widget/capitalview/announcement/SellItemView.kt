/*
 * Row that inflates a type label and an autofit count text, optionally seeding type, count and
 * count color from XML attributes at construction; DragonItemModelView later updates the count
 * through setCount.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.soltetec.aidiagnosis.R
import com.belromex.android.widget.GeneralNumberAutofitTextView

class SellItemView : LinearLayout {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        orientation = LinearLayout.HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_sell_item_view, this)
        val array = context.obtainStyledAttributes(attr, R.styleable.SellItemView)
        if (array.hasValue(R.styleable.SellItemView_sell_title)) {
            val title = array.getString(R.styleable.SellItemView_sell_title)
            // A null string from the attribute is passed through and clears the type label.
            setType(title)
        }
        if (array.hasValue(R.styleable.SellItemView_sell_count)) {
            val countText = array.getString(R.styleable.SellItemView_sell_count)
            countText?.let { setCount(it) }
        }
        if (array.hasValue(R.styleable.SellItemView_sell_text_color)) {
            // The Color.WHITE default is never used here, since the attribute is read only when
            // hasValue is true.
            setCountTextColor(array.getInt(R.styleable.SellItemView_sell_text_color, Color.WHITE))
        }
        array.recycle()
    }

    fun setCountTextColor(color: Int) {
        // Only the count text is recoloured; the type label keeps its layout color.
        findViewById<GeneralNumberAutofitTextView>(R.id.item_count).setTextColor(color)
    }

    fun setCount(title: String) {
        findViewById<GeneralNumberAutofitTextView>(R.id.item_count).setText(title)
    }

    fun setType(count: String?) {
        findViewById<TextView>(R.id.item_type).text = count
    }
}
