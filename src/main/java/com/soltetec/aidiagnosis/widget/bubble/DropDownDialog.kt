/*
 * Builds a fresh popup list of the quarter strings from resources each time show runs. Each row is
 * colored as disabled, selected or plain, and the current pick stays in selectedPosition from one
 * opening to the next. The arrow view, disabled items, listeners and multiSelect must be set
 * before show, because they are read only while the popup is built. A pick recolors every row in
 * place, reports the row's text and index, and closes the popup unless multiSelect is set. Only
 * one popup is kept: dismissal clears popupWindow and then runs the dismiss listener.
 */
package com.soltetec.aidiagnosis.widget.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.soltetec.aidiagnosis.R

/**
 * Drop-down list of the four report quarters under a card's arrow. Positions are the quarter
 * indices 0..3; a disabled quarter (no data) is shown grey and cannot be picked.
 */
class DropDownDialog(private val context: Context, defaultText: String) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(text: String, position: Int)
    }

    private val items: Array<String> = context.resources.getStringArray(R.array.ai_report_quarters)
    private val disabledItems = HashSet<Int>()
    /**
     * A default text that is not among the items gives indexOf -1, which coerceAtLeast turns into
     * 0, the first quarter.
     */
    private var selectedPosition = items.indexOf(defaultText).coerceAtLeast(0)
    private var arrowView: View? = null
    private var cancelOnTouchOutside = true
    private var itemSelectedListener: OnItemSelectedListener? = null
    private var showListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var popupWindow: PopupWindow? = null

    /**
     * With multiSelect the list stays open after a pick, so several quarters can be looked at in
     * a row; otherwise a pick closes it.
     */
    var multiSelect = false

    fun disableItem(position: Int) {
        disabledItems.add(position)
    }

    /**
     * Clears the disabled quarters, before the next data set disables its own.
     */
    fun refresh() {
        disabledItems.clear()
    }

    /**
     * The position is not checked against the items. An index outside 0..3 highlights no row, and
     * getSelectedText then returns an empty string.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedText(): String = items.getOrElse(selectedPosition) { "" }

    fun setArrowView(view: View) {
        arrowView = view
    }

    fun setCancelOnTouchOutside(cancel: Boolean) {
        cancelOnTouchOutside = cancel
    }

    /**
     * This is the inverse of multiSelect: setDismissOnSelect(false) keeps the list open after a
     * pick.
     */
    fun setDismissOnSelect(dismiss: Boolean) {
        multiSelect = !dismiss
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        itemSelectedListener = listener
    }

    fun setOnShowListener(listener: () -> Unit) {
        showListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * Opens below the arrow view; without one there is nothing to anchor to and nothing opens.
     */
    fun show() {
        val anchor = arrowView ?: return
        // Closing an earlier popup first keeps a single window on screen. The old window's dismiss
        // listener also runs, clearing popupWindow before the new window is stored.
        popupWindow?.dismiss()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val window = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        items.forEachIndexed { position, text ->
            val enabled = !disabledItems.contains(position)
            content.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                val padding = (10 * resources.displayMetrics.density).toInt()
                setPadding(padding * 2, padding, padding * 2, padding)
                setTextColor(
                    when {
                        !enabled -> Color.parseColor("#CCCCCC")
                        position == selectedPosition -> Color.parseColor("#FD3906")
                        else -> Color.parseColor("#333333")
                    }
                )
                // A disabled TextView does not perform clicks, so a greyed quarter never reaches
                // the click listener below.
                isEnabled = enabled
                setOnClickListener {
                    selectedPosition = position
                    // Rows are recolored from their own enabled flag, not from disabledItems. The
                    // colors therefore match the rows as they were built, even if disableItem ran
                    // later.
                    for (i in 0 until content.childCount) {
                        val child = content.getChildAt(i) as TextView
                        child.setTextColor(
                            when {
                                !child.isEnabled -> Color.parseColor("#CCCCCC")
                                i == selectedPosition -> Color.parseColor("#FD3906")
                                else -> Color.parseColor("#333333")
                            }
                        )
                    }
                    itemSelectedListener?.onItemSelected(text, position)
                    if (!multiSelect) {
                        window.dismiss()
                    }
                }
            })
        }
        // Both flags follow cancelOnTouchOutside. When it is false, a touch outside leaves the
        // popup open until a pick or dismiss closes it.
        window.isOutsideTouchable = cancelOnTouchOutside
        window.isFocusable = cancelOnTouchOutside
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setOnDismissListener {
            popupWindow = null
            dismissListener?.invoke()
        }
        popupWindow = window
        window.showAsDropDown(anchor)
        showListener?.invoke()
    }
}
