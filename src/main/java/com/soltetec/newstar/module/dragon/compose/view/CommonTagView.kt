/*
 * Compound LinearLayout that inflates a title-tag layout into itself and shows one text label,
 * read from a styled XML attribute at construction and replaceable later through setTag.
 */
package com.soltetec.newstar.module.dragon.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.newstar.R

class CommonTagView @JvmOverloads constructor(
      val mContext: Context,
      val attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    init {
        // Inflation must come before initAttrs, because setTag looks up tvTagName among the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.view_title_tag, this)
        initAttrs()
    }

    private fun initAttrs() {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragonAnalysisTag)
        val tag = typedArray.getString(0)
        typedArray.recycle()
        // The String? argument resolves to the overload below, so this sets the label text rather
        // than the View tag object.
        setTag(tag)
    }

    fun setTag(tag: String?) {
        findViewById<TextView>(R.id.tvTagName)?.text = tag
    }
}
