/*
 * Rebuilds a row of text tags from a list of strings, inflating one text view per tag with a gap
 * after each.
 */
package com.soltetec.newstar.module.techstockselect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.soltetec.newstar.R

class StockPoolTagView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setTagView(tags: List<String>) {

        // Old tags are removed first, so an empty list leaves the view empty.
        removeAllViews()

        tags.forEach {
            val tagView = LayoutInflater.from(context).inflate(
                    R.layout.layout_tag_view, null) as AppCompatTextView
            tagView.text = it
            addView(tagView)
            (tagView.layoutParams as LinearLayout.LayoutParams).run {
                setMargins(0, 0, 10, 0)
                tagView.layoutParams = this
            }
        }
    }
}
