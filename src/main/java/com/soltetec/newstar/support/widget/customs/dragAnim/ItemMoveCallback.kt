/*
 * Drives drag reordering for a RecyclerView: grid layouts allow moves in four directions, other
 * layouts allow only vertical moves, and swiping is switched off. Long-press dragging is disabled,
 * so a drag begins only when code calls ItemTouchHelper.startDrag. Each accepted move is forwarded
 * to the adapter if it implements ItemMoveAdapter.
 */
package com.soltetec.newstar.support.widget.customs.dragAnim

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ItemMoveCallback : ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags: Int
        dragFlags = if (recyclerView.layoutManager is GridLayoutManager
            || recyclerView.layoutManager is StaggeredGridLayoutManager
        ) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // A swipe flag of 0 means no swipe direction is allowed.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // An item may only trade places with an item of the same view type, so a tab cannot be
        // dropped onto a row of another kind; returning false leaves both items where they are.
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }
        val adapter = recyclerView.adapter
        if (adapter is ItemMoveAdapter) {
            adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        }
        // true is also returned when the adapter is not an ItemMoveAdapter, and in that case no
        // data moves.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
}
