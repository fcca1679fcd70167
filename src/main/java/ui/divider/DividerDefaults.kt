/*
 * Holds shared divider sizes, each computed lazily on first read; DividerItemDecoration uses
 * strokeWidth for LINE dividers and spacing for DRAW_OVER's top gap.
 */
package ui.divider

import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.parseColor

class DividerDefaults {
  companion object {
    private val strokeWidthDp by lazy { 0.5.dp }
    val strokeWidth: Int get() = strokeWidthDp
    private val spacingDp by lazy { 6.dp }
    val spacing: Int get() = spacingDp

    private val dividerColor by lazy { "#EEEEEE".parseColor() }
    private val highlightColor by lazy { "#F5F5F5".parseColor() }

  }
}
