/*
 * Computes per-item offsets for a RecyclerView grid so the first row has no top gap and every
 * later row is pushed down by the spacing. The column comes from the adapter position modulo
 * spanCount. The first and last columns sit flush with the parent edges, and inner columns share
 * the horizontal spacing.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean startOfRow = false;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int width = parent.getWidth();
        float averW = width - spacing * (spanCount - 1);
        int receW = parent.getWidth() / spanCount;
        // spa is one column's share of the full width minus its share of the width left after
        // removing all gaps. For width 1000, spacing 20 and spanCount 4: averW is 940, receW is
        // 250 and spa is 250 - 235 = 15. So the edge columns give up 15 px on their inner side.
        int spa = receW - (int) (averW / spanCount);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        //设置上边距
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        //设置左右边距
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = spa;
            startOfRow = true;
        } else if ((position + 1) % spanCount == 0) {
            startOfRow = false;
            outRect.right = 0;
            outRect.left = spa;
        } else if (position % spanCount == 1) {
            startOfRow = false;
            outRect.left = spacing - spa;
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - spa;
            } else {
                outRect.right = spacing / 2;
            }
        } else {
            if ((position + 2) % spanCount == 0) {
                startOfRow = false;
                outRect.left = spacing / 2;
                outRect.right = spacing - spa;
            } else {
                startOfRow = false;
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        //设置下边距
        outRect.bottom = 0;
    }
}
