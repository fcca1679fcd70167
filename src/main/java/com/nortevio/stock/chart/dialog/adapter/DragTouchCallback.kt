/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper. getMovementFlags decides which
 * rows may be picked up, and onMove decides which targets are accepted and forwards accepted moves
 * to a MoveListener; swiping is never enabled. Both checks read the shared lastDraggablePosition,
 * which setLastDraggablePosition can change after construction so the boundary follows the list.
 */
package com.nortevio.stock.chart.dialog.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表拖动排序的Callback
 */
class DragTouchCallback(private var lastDraggablePosition: Int) : ItemTouchHelper.Callback() {

    /**
     * Receives each accepted move. When it is null, onMove still returns true but nothing reorders
     * the data.
     */
    private var moveListener: MoveListener? = null
    fun setMoveListener(listener: MoveListener?) {
        this.moveListener = listener
    }

    fun setLastDraggablePosition(lastDraggablePosition: Int){
        this.lastDraggablePosition = lastDraggablePosition
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            // Only rows strictly above the boundary may move, and only up or down. For example,
            // with lastDraggablePosition 3, rows 0 to 2 can be dragged and row 3 onward stay
            // fixed. A boundary of 0 or 1 turns dragging off completely.
            val dragFlags =
                if (viewHolder.adapterPosition < lastDraggablePosition && lastDraggablePosition > 1)
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN//可拖动-上下拖动
                else
                    0
            val swipeFlags = 0 //一般是0

            makeMovementFlags(dragFlags, swipeFlags)
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        //拖动Item的下标position
        val fromPosition = viewHolder.adapterPosition
        //拖动到目标的下标position
        val toPosition = target.adapterPosition
        // A target at the boundary itself is accepted, so a row can swap into that slot. Targets
        // below it are refused.
        if (toPosition > lastDraggablePosition) {
            return false
        }
        moveListener?.onMove(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //ignore
    }


    interface MoveListener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }
}
