/*
 * Wraps one borderless, single-line EditText that fills the row and sends each edit, trimmed, to
 * the SearchListener set through setAiSearchListener. Edits made before a listener is set are not
 * reported. The focus and keyboard methods all act on this one field. Because showSoftInput works
 * on the focused view, requestSearchFocus should come before showKeyboard.
 */
package com.soltetec.aidiagnosis.widget.titlebar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Search input of the search pages: reports every text change to its SearchListener and moves
 * focus and the soft keyboard on request.
 */
class AiSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface SearchListener {
        fun onSearchTextChanged(content: String)
    }

    val editText: EditText = EditText(context)

    private var searchListener: SearchListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        editText.setSingleLine()
        editText.background = null
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This runs after every change, including text set in code. Surrounding spaces are
            // dropped, so "  ab " arrives as "ab", and blank input arrives as an empty string.
            override fun afterTextChanged(s: Editable?) {
                searchListener?.onSearchTextChanged(s?.toString()?.trim() ?: "")
            }
        })
    }

    fun setAiSearchListener(listener: SearchListener) {
        searchListener = listener
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun requestSearchFocus() {
        // Both focusable flags are set first, so requestFocus succeeds even if the field had been
        // made unfocusable.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
    }

    fun clearSearchFocus() {
        editText.clearFocus()
    }

    fun showKeyboard() {
        // If the cast fails, manager is null and the call is skipped instead of throwing.
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The field's own window token is used, so the request hides the keyboard for the window
        // that holds this bar.
        manager?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
