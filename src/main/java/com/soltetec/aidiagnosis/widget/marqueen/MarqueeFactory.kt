package com.soltetec.aidiagnosis.widget.marqueen

import android.content.Context
import android.view.View

/**
 * Turns each data item of a marquee into the view that the marquee flips through.
 */
abstract class MarqueeFactory<T : View, E>(protected val context: Context) {

    private var dataList: List<E> = emptyList()

    fun setData(data: List<E>) {
        dataList = ArrayList(data)
    }

    fun getData(): List<E> = dataList

    protected abstract fun generateMarqueeItemView(data: E): T

    fun createViews(): List<T> = dataList.map { generateMarqueeItemView(it) }
}
