package com.soltetec.live.util.photoviewerlibrary

import android.view.View

/**
 * A long press on a picture of the viewer.
 */
interface OnLongClickListener {
    fun onLongClick(view: View)
}
