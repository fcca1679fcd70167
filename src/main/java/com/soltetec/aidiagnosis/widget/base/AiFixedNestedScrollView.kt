package com.soltetec.aidiagnosis.widget.base

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 * The diagnosis detail page's scroll container; the page reads its scroll position to pin the tab
 * header.
 */
class AiFixedNestedScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : NestedScrollView(context, attributeSet)
