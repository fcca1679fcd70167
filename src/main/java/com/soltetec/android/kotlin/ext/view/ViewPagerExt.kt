package com.soltetec.android.kotlin.ext.view

import androidx.viewpager.widget.ViewPager

/** Calls the listener with the position of each page that becomes selected. */
fun ViewPager.addOnPageSelectedListener(listener: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            listener(position)
        }
    })
}
