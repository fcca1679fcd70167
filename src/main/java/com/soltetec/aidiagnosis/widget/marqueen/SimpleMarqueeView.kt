package com.soltetec.aidiagnosis.widget.marqueen

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * Flips through the TextViews of its factory, one item at a time; a tap reports the item shown.
 */
class SimpleMarqueeView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    fun interface OnItemClickListener<E> {
        fun onItemClick(view: TextView, data: E?, position: Int)
    }

    private var itemClickListener: OnItemClickListener<E>? = null

    /**
     * Text of the item shown now, or null while the marquee is empty.
     */
    val showData: String?
        get() = (currentView as? TextView)?.text?.toString()

    init {
        flipInterval = 3000
    }

    fun setMarqueeFactory(factory: MarqueeFactory<TextView, E>) {
        stopFlipping()
        removeAllViews()
        val data = factory.getData()
        factory.createViews().forEachIndexed { position, view ->
            view.setOnClickListener {
                itemClickListener?.onItemClick(view, data.getOrNull(position), position)
            }
            addView(view)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener<E>) {
        itemClickListener = listener
    }
}
