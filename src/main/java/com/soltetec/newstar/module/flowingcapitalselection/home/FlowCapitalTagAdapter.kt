/*
 * Builds the views for a flow-layout tag list: each string becomes a small TextView with a fixed
 * text size, padding, text color and solid background, spaced from its neighbours by margins.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltetec.android.kotlin.ext.dpToPx
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import org.jetbrains.anko.textColor

class FlowCapitalTagAdapter(list: MutableList<String>?) : TagAdapter<String>(list){

    /**
     * A GradientDrawable with only a fill color draws a plain rectangle behind the text.
     */
    private fun createBackground(color : Int) : GradientDrawable{
        return GradientDrawable().apply {
            setColor(color)
        }
    }

    /**
     * A new TextView is built on each call; the top and right margins of 6dp separate adjacent
     * tags.
     */
    override fun getView(parent: FlowLayout, position: Int, name: String): View {
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 6.dpToPx(), 6.dpToPx(), 0)
        val tag = TextView(parent.context)
        tag.text = name
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        tag.setPadding(2.dpToPx(), 2.dpToPx(), 2.dpToPx(), 2.dpToPx())
        tag.textColor = Color.parseColor("#FFFE2F32")
        tag.background = createBackground(Color.parseColor("#FFFFF4EE"))
        tag.layoutParams = params
        return tag
    }

}
