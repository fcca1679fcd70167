package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import com.belromex.android.widget.GeneralNumberAutofitTextView

/**
 * Adds no behaviour; it exposes GeneralNumberAutofitTextView under this name through the
 * two-argument constructor.
 */
class StockTagView(context: Context, attrs: AttributeSet?) : GeneralNumberAutofitTextView(context, attrs)
