/*
 * A vertical cell showing a title above a number-fitting content text, inflated from its own
 * layout. Initial text and gravity can come from XML attributes read once in init, and afterwards
 * the setters change title, content and title color, each looking the child view up by id on every
 * call.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.aidiagnosis.R
import com.belromex.android.widget.GeneralNumberAutofitTextView
import org.jetbrains.anko.textColor

/**
 * description : 龙虎榜头部列表item
 */
class DragonHeaderItemView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_dragon_header_item_view, this)
        // The typed array must be recycled after all reads, which happens at the end of init.
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.DragonHeaderItemView)
        val title = typeArray.getString(R.styleable.DragonHeaderItemView_header_title)
        if (typeArray.hasValue(R.styleable.DragonHeaderItemView_header_title)) {
            setTitle(title)
        }
        val content = typeArray.getString(R.styleable.DragonHeaderItemView_header_content)
        // Content is applied only when the attribute exists, and a null string becomes empty text.
        if (typeArray.hasValue(R.styleable.DragonHeaderItemView_header_content)) {
            setContent(content.orEmpty())
        }
        val index =  R.styleable.DragonHeaderItemView_header_gravity
        // Gravity is applied to both title and content only when set in XML; otherwise the
        // layout's own gravity stays.
        if (typeArray.hasValue(index)){
            val resultIndex = typeArray.getInt(index, Gravity.CENTER)
            applyGravity(resultIndex)
        }
        typeArray.recycle()
    }

    private fun applyGravity(gravity: Int) {
        findViewById<TextView>(R.id.header_title).gravity = gravity
        findViewById<GeneralNumberAutofitTextView>(R.id.header_content).gravity = gravity
    }

    fun setContent(content: String) {
        findViewById<GeneralNumberAutofitTextView>(R.id.header_content).text = content
    }

    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.header_title).textColor = color
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.header_title).text = title
    }
}
