/*
 * Header row for the holdings list with four sortable columns, numbered 1 to 4: market,
 * profit/loss, hold and current price. A click first resets every column's icon to the default,
 * then updates the shared sortColumn and sortOrder state through setType. It then draws the
 * matching order icon on the clicked column and passes the column and order to the listener. The
 * layout is inflated in init, while click handlers and title styling are set in onFinishInflate.
 */
package com.example.simulatetrade.my

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.example.simulatetrade.R
import kotlinx.android.synthetic.main.my_simulate_hold_header.view.*

class MySimulateHoldHeaderView @JvmOverloads constructor(context: Context,
                                                         attributeSet: AttributeSet?,
                                                         defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle), View.OnClickListener {

    // Zero until the first click, so the first click on any column starts at order 1.
    private var sortColumn: Int = 0
    private var sortOrder: Int = 0
    // Holds a single callback; setListener replaces any earlier one.
    private var listener: ((Int, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.my_simulate_hold_header, this)
    }

    private fun resetSortIcons() {
        // One drawable instance is shared by all four columns; bounds are set because
        // setCompoundDrawables draws with the drawable's own bounds.
        val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_hold_sort_default)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        sort_market_image.setImageDrawable(drawable)
        sort_profitloss.setCompoundDrawables(null, null, drawable, null)
        sort_hold.setCompoundDrawables(null, null, drawable, null)
        sort_currentprice.setCompoundDrawables(null, null, drawable, null)
    }

    private fun getImageDrawable(): Drawable? {
        val drawableRes = when (sortOrder) {
            // Order 1 shows the descending icon and 2 the ascending one; order 3 falls through to
            // the default icon.
            1 -> R.mipmap.icon_hold_sort_desc
            2 -> R.mipmap.icon_hold_sort_asc
            else -> R.mipmap.icon_hold_sort_default
        }
        return ContextCompat.getDrawable(context, drawableRes)?.apply {
            this.setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    override fun onClick(v: View?) {
        // Resetting first leaves only the clicked column with a non-default icon.
        resetSortIcons()
        when (v) {
            sort_market_layout -> {
                setType(1)
                getImageDrawable()?.let {
                    sort_market_image.setImageDrawable(it)
                }
                listener?.invoke(1, sortOrder)
            }
            sort_profitloss -> {
                setType(2)
                getImageDrawable()?.let {
                    sort_profitloss.setCompoundDrawables(null, null, it, null)
                }
                listener?.invoke(2, sortOrder)
            }
            sort_hold -> {
                setType(3)
                getImageDrawable()?.let {
                    sort_hold.setCompoundDrawables(null, null, it, null)
                }
                listener?.invoke(3, sortOrder)
            }
            sort_currentprice -> {
                setType(4)
                getImageDrawable()?.let {
                    sort_currentprice.setCompoundDrawables(null, null, it, null)
                }
                listener?.invoke(4, sortOrder)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        simulate_my_hold_text.apply {
            paint.apply {
                // Stroking the fill with a 1px width makes the title text look bold.
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = 1f
            }
        }
        sort_market_layout.setOnClickListener(this)
        sort_profitloss.setOnClickListener(this)
        sort_hold.setOnClickListener(this)
        sort_currentprice.setOnClickListener(this)
    }

    fun setListener(onHeaderTabClick: (type: Int, order: Int) -> Unit) {
        listener = onHeaderTabClick
    }

    fun setTitle(title: String?) {
        simulate_my_hold_text.text = title
    }

    fun setType(type: Int) {
        // Clicking the same column again cycles the order 1 -> 2 -> 3 -> 1
        if (sortColumn == type) {
            // For example, three clicks on column 2 give orders 1, 2 and 3, and a fourth gives 1
            // again; clicking column 4 in between starts it at order 1.
            if (sortOrder < 3) sortOrder += 1 else sortOrder = 1
        } else {
            sortColumn = type
            sortOrder = 1
        }
    }
}
