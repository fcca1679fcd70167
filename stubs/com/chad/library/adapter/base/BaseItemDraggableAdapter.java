// Stand-in for BaseRecyclerViewAdapterHelper 2.x: BaseItemDraggableAdapter (rows dragged through an
// ItemTouchHelper, started from a toggle view by touch or long press, reported to an OnItemDragListener).
// While a row is dragged the rows move on screen only; onItemMoved(from, to) then moves the item in
// the data once, from the drag's start to its drop position.
package com.chad.library.adapter.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.List;

/**
 * Rows can only be dragged here: the library class also offers swiping (enableSwipeItem,
 * setOnItemSwipeListener and the onItemSwipe callbacks), which this stub does not have.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int NO_TOGGLE_VIEW = 0;

    protected int mToggleViewId = NO_TOGGLE_VIEW;
    protected ItemTouchHelper mItemTouchHelper;
    protected boolean itemDragEnabled = false;
    protected boolean mDragOnLongPress = true;
    protected OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        if (mItemTouchHelper == null || !itemDragEnabled || isFixedViewType(type)) return;
        if (mToggleViewId != NO_TOGGLE_VIEW) {
            View toggle = holder.getView(mToggleViewId);
            if (toggle == null) return;
            if (mDragOnLongPress) {
                toggle.setOnTouchListener(null);
                toggle.setOnLongClickListener(v -> {
                    if (itemDragEnabled) mItemTouchHelper.startDrag(holder);
                    return true;
                });
            } else {
                toggle.setOnLongClickListener(null);
                toggle.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !mDragOnLongPress && itemDragEnabled) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    public void setToggleViewId(int toggleViewId) {
        mToggleViewId = toggleViewId;
    }

    public void setToggleDragOnLongPress(boolean longPress) {
        mDragOnLongPress = longPress;
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        enableDragItem(itemTouchHelper, NO_TOGGLE_VIEW, true);
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        setToggleViewId(toggleViewId);
        setToggleDragOnLongPress(dragOnLongPress);
    }

    public void disableDragItem() {
        itemDragEnabled = false;
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    /** Whether a long press anywhere on the row starts the drag (no toggle view). */
    public boolean isDragOnLongPressWholeRow() {
        return itemDragEnabled && mToggleViewId == NO_TOGGLE_VIEW && mDragOnLongPress;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // When a position is out of range, this stub returns before the listener is called, while
        // the library still reports the move. When both are in range, the library swaps the items
        // in mData on each call, but this stub does not touch mData here.
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /** Moves the item at data position from to data position to. */
    public void onItemMoved(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        T item = mData.remove(from);
        mData.add(to, item);
    }
}
