/*
 * Sets the gaps around each GridLayoutManager cell from spacing averaged into one horizontal and
 * one vertical value. The horizontal gap is split between neighbouring columns by span index, so
 * every column gets the same total inset. The vertical flag picks one of two splits. With it, the
 * outer edges and the top of every row get space, and the last row also gets bottom space. Without
 * it, the outer edges get none and every row but the last gets bottom space.
 */
package com.soltetec.newstar.base.support.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration
        extends RecyclerView.ItemDecoration {
    /**
     * Left, top, right and bottom spacing, in that order; only the averages of left/right and
     * top/bottom are used.
     */
    private int[] spacing = new int[4];
    private boolean vertical;
    private boolean includeEdge = false;

    public GridItemDecoration(int leftSpacing, int topSpacing, int rightSpacing, int bottomSpacing, boolean vertical) {
        spacing[0] = leftSpacing;
        spacing[1] = topSpacing;
        spacing[2] = rightSpacing;
        spacing[3] = bottomSpacing;

        this.vertical = vertical;

    }

    public GridItemDecoration(int spacing) {
        this(spacing, false);
    }

    public GridItemDecoration(int spacing, boolean vertical) {
        this(spacing, spacing, spacing, spacing, vertical);

    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //找到当前的view位置
        int index = parent.getChildAdapterPosition(view);
        // The layout manager must be a GridLayoutManager; the cast throws otherwise.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getAdapter().getItemCount();
        int bottomCount = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childCount - 1, spanCount);
        // True when this item is in the same span group (row) as the last adapter item.
        boolean isBelowEnd = layoutManager.getSpanSizeLookup().getSpanGroupIndex(index, spanCount) == bottomCount;
        int spanSize = sizeLookup.getSpanSize(index);
        int spanIndex = sizeLookup.getSpanIndex(index, spanCount);
        // Items that fill the whole row get no offsets unless includeEdge is set.
        if (spanSize == spanCount && !includeEdge) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int hSpacing = (spacing[0] + spacing[2]) / 2;
        int vSpacing = (spacing[1] + spacing[3]) / 2;
        // Example with hSpacing 12 and 3 spans: the columns get left/right 12/4, 8/8 and 4/12, so
        // each inner gap and both outer edges are 12; the other branch gives 0/8, 4/4 and 8/0.
        if (vertical) {
            //计算top和bottom
            outRect.top = vSpacing;
            if (isBelowEnd) {
                outRect.bottom = vSpacing;
            }
            //计算left
            outRect.left = hSpacing - spanIndex * hSpacing / spanCount;
            //计算right
            outRect.right = (spanIndex + 1) * hSpacing / spanCount;
            return;
        }

        //计算left
        outRect.left = spanIndex * hSpacing / spanCount;
        //计算right
        outRect.right = hSpacing - (spanIndex + 1) * hSpacing / spanCount;
        //计算bottom
        if (!isBelowEnd) {
            outRect.bottom = vSpacing;
        }
    }

}
