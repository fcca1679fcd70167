/*
 * Toggles a View between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package com.soltetec.aidiagnosis.util

import android.view.View

fun View.setVisibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
