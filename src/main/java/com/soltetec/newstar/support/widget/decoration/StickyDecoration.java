/*
 * Reserves and draws group headers in a vertical RecyclerView, using the labels and header views a
 * ViewProvider returns for each adapter position. getItemOffsets leaves a gap of groupHeight
 * pixels above each position that isFirstInGroup accepts, and onDrawOver paints a header into each
 * such visible gap. It also paints one more header for the first attached child, which stays at
 * the top edge until that group's last item rises above groupHeight. Since both passes use
 * isFirstInGroup, the gaps and the drawn headers match. The builder sets height (default 120) and
 * background (default opaque white) once, when build creates the decoration.
 */
package com.soltetec.newstar.support.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.support.widget.sticky.listener.ViewProvider;

/**
 * Group headers of a vertical list: items that share a label form a group, the first item of each
 * group gets a header view above it, and the header of the topmost group stays pinned to the top
 * until the next group's header pushes it out.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final ViewProvider viewProvider;
    private final int groupHeight;
    private final int groupBackground;

    private StickyDecoration(ViewProvider viewProvider, int groupHeight, int groupBackground) {
        this.viewProvider = viewProvider;
        this.groupHeight = groupHeight;
        this.groupBackground = groupBackground;
    }

    private String labelOf(int position) {
        // Position -1, which isFirstInGroup asks about next to position 0, yields null without
        // reaching the provider.
        return position < 0 ? null : viewProvider.getLabel(position);
    }

    /** The position starts a group: it has a label that differs from the previous position's. */
    private boolean isFirstInGroup(int position) {
        String label = labelOf(position);
        // An item with a null or empty label never starts a group, so it gets neither a gap nor a
        // header of its own.
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        // Position 0 has no predecessor, so any labelled first item starts a group; otherwise
        // labels A, A, B make only positions 0 and 2 group starts.
        return position == 0 || !label.equals(labelOf(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with NO_POSITION, such as ones being removed, get no gap, and top is reset to 0
        // because the Rect may hold an earlier value.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(labelOf(position))) {
                continue;
            }
            int bottom;
            // The first attached child always gets the pinned header, even mid-group; Math.max
            // keeps it at the top edge while the child's top is above groupHeight.
            if (i == 0) {
                // The pinned header: at the top, pushed up when this group ends within it.
                bottom = Math.max(groupHeight, child.getTop());
                // A different label at the next position makes this child its group's last item;
                // once its bottom is above the header's bottom, the header follows it up. With
                // groupHeight 120 and child bottom 80, the header spans -40 to 80.
                if (position + 1 < state.getItemCount() && !labelOf(position).equals(labelOf(position + 1))
                        && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (isFirstInGroup(position)) {
                // Further group starts draw into the gap reserved above them, so the header's
                // bottom edge is the child's top.
                bottom = child.getTop();
            } else {
                continue;
            }
            drawGroup(c, position, left, right, bottom);
        }
    }

    private void drawGroup(Canvas c, int position, int left, int right, int bottom) {
        // A null view from the provider leaves this position without a drawn header, though its
        // gap stays reserved.
        View groupView = viewProvider.getView(position);
        if (groupView == null) {
            return;
        }
        groupView.setBackgroundColor(groupBackground);
        // The header view is never attached to a parent, so it is measured and laid out by hand at
        // exactly the list's inner width and groupHeight before each draw.
        groupView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        groupView.layout(left, 0, right, groupHeight);
        c.save();
        // The view is laid out at the origin and then shifted so its bottom lands on bottom and
        // its left on the list's left padding; save and restore keep the shift from reaching later
        // drawing.
        c.translate(left, bottom - groupHeight);
        groupView.draw(c);
        c.restore();
    }

    public static class StickyDecorationBuilder {
        private final ViewProvider viewProvider;
        private int groupHeight = 120;
        private int groupBackground = 0xFFFFFFFF;

        private StickyDecorationBuilder(ViewProvider viewProvider) {
            this.viewProvider = viewProvider;
        }

        public static StickyDecorationBuilder init(ViewProvider viewProvider) {
            return new StickyDecorationBuilder(viewProvider);
        }

        public StickyDecorationBuilder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public StickyDecorationBuilder setGroupHeight(int height) {
            this.groupHeight = height;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(viewProvider, groupHeight, groupBackground);
        }
    }
}
