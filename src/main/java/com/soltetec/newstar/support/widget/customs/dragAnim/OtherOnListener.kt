package com.soltetec.newstar.support.widget.customs.dragAnim

import androidx.recyclerview.widget.RecyclerView

/**
 * Asked by TabAdapter to start dragging a row, since ItemMoveCallback turns off long-press drags.
 */
interface OtherOnListener {
    fun onStartDrag(holder: RecyclerView.ViewHolder?)
}
