/*
 * Places the sort-direction icon as the TextView's right drawable, clearing its left, top and
 * bottom drawables.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.content.Context
import android.widget.TextView
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.newstar.R

/**
 * sortType: 0 降序，1 升序，其他不显示图标
 * */
fun setSortIcon(context: Context?, tv: TextView, sortType: Int) {
    val res = when (sortType) {
        0 -> R.mipmap.ic_sort_descending
        1 -> R.mipmap.ic_sort_ascending
        else -> 0
    }
    // With a null context the TextView is left untouched, keeping any earlier icon.
    context?.let {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, it.getDrawableCompat(res), null)
    }
}
