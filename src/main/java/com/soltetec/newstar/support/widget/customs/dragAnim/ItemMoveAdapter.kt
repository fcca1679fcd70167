package com.soltetec.newstar.support.widget.customs.dragAnim

/**
 * An adapter whose rows ItemMoveCallback can reorder: a drag from one position to another.
 */
interface ItemMoveAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
