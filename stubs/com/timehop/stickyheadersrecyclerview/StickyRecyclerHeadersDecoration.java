// Stand-in for StickyHeadersRecyclerView: StickyRecyclerHeadersDecoration. Leaves room above the first
// row of each header group, draws the group's header there, and keeps the header of the top group
// pinned to the top until the next group's header pushes it up. invalidateHeaders forgets the made
// header views after the data changed.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Only vertical lists laid out top to bottom are handled; the library also places headers for
 * horizontal and reversed layouts.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final Map<Long, View> mHeaderViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    public void invalidateHeaders() {
        mHeaderViews.clear();
    }

    private boolean hasHeader(int position) {
        return position >= 0 && position < mAdapter.getItemCount() && mAdapter.getHeaderId(position) >= 0;
    }

    private boolean hasNewHeader(int position) {
        if (!hasHeader(position)) return false;
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // the layout manager's width: the list's own width is still 0 while it lays out within its first measure
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int width = (manager != null ? manager.getWidth() : parent.getWidth()) - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderViews.put(id, header);
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            // Header margins are added neither to this offset nor to the draw position, whereas
            // the library includes them in both.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean first = i == 0;
            if (!(first && hasHeader(position)) && !hasNewHeader(position)) continue;
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (first) {
                top = Math.max(parent.getPaddingTop(), top);
                // pushed up by the next group's header
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition == RecyclerView.NO_POSITION || !hasNewHeader(nextPosition)) continue;
                    if (mAdapter.getHeaderId(nextPosition) == mAdapter.getHeaderId(position)) continue;
                    int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                    if (nextHeaderTop < top + header.getHeight()) top = nextHeaderTop - header.getHeight();
                    break;
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
