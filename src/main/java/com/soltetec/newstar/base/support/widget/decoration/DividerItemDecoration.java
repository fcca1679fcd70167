/*
 * Spaces and draws solid-color dividers for a RecyclerView: a bar under each item in vertical
 * mode, or a bar at each item's right edge in horizontal mode. getItemOffsets reserves room per
 * item from its adapter view type, the orientation and includeLast. onDraw picks drawVertical or
 * drawHorizontal to paint the bars under the item views. In vertical mode, an item whose type is
 * in headerTypes also gets a separate bar above it when showHeaderDivider and headerDivider are
 * set.
 */
package com.soltetec.newstar.base.support.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Bar painted for each item; null when the constructor gets color 0, which zeroes every offset
     * and skips all drawing.
     */
    private Drawable divider;
    private Drawable headerDivider;
    protected boolean includeLast;
    /**
     * Bar thickness in pixels; 0 or less falls back to the drawable's intrinsic height (vertical)
     * or width (horizontal).
     */
    private int dividerHeight;
    private int dividerPadding;

    private int headerDividerHeight;
    private int headerDividerMargin;

    private int orientation;
    private List<Integer> noDividerTypes;
    private List<Integer> headerTypes;
    private boolean showHeaderDivider;
    /**
     * Scratch rect refilled with each child's decorated bounds while drawing, so no Rect is
     * created per child.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(int dividerHeight, int dividerPadding, @ColorInt int dividerColor,
                                 int orientation) {
        this.dividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;

        if (dividerColor != 0)
            divider = new ColorDrawable(dividerColor);

        setOrientation(orientation);
    }

    /**
     * Draws a bar at the right edge of each child, as tall as the drawing area. Its width is
     * dividerHeight, or the drawable's intrinsic width when dividerHeight is 0 or less.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // With clipToPadding the bar spans only the height inside the padding and is clipped to
        // the padded box; otherwise it spans the parent's full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Adding the child's translation keeps the bar attached to an item while that item is
            // being animated.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - (dividerHeight > 0 ? dividerHeight : divider.getIntrinsicWidth());
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int viewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(child));

            // The header bar fills the top offset that getItemOffsets reserves, from
            // headerDividerHeight above the child's top down to that top, inset by
            // headerDividerMargin from the child's left and the parent's right.
            if (showHeaderDivider && headerDivider != null && headerTypes != null && headerTypes.contains(viewType)) {
                final int left = child.getLeft() + headerDividerMargin;
                final int right = parent.getWidth() - headerDividerMargin;

                final int bottom = child.getTop() - 0;
                final int top = bottom - headerDividerHeight;
                headerDivider.setBounds(left, top, right, top + headerDividerHeight);
                headerDivider.draw(canvas);
            }

            final int left;
            final int right;

            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            final int dividerLeft = left + dividerPadding;
            final int dividerRight = right - dividerPadding;

            // Example with no padding, parent width 720, dividerPadding 16, dividerHeight 2 and a
            // decorated bottom of 300: the bar spans x 16..704 and y 298..300.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - (dividerHeight > 0 ? dividerHeight : divider.getIntrinsicHeight());
            divider.setBounds(dividerLeft, top, dividerRight, bottom);
            divider.draw(canvas);
        }

        canvas.restore();
    }

    /**
     * Stored as given, not copied, and read on every offset pass; null means no type is listed.
     */
    public void setNoDividerTypes(List<Integer> noDividerTypes) {
        this.noDividerTypes = noDividerTypes;
    }
    /**
     * Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; anything else throws and leaves
     * the current orientation unchanged, and since the constructor calls this, construction fails
     * too.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int viewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
            final boolean noDivider = (noDividerTypes != null && noDividerTypes.contains(viewType));
            final boolean showHeader = (showHeaderDivider && headerTypes != null && headerTypes.contains(viewType));

            // Only items whose type is in noDividerTypes, or in headerTypes when headers are on,
            // get space here; every other type gets zero offsets.
            if (!noDivider && !showHeader) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // A header-only item reserves just the header strip above it and returns before any
            // bottom space is set.
            if (showHeader) {
                outRect.top = this.headerDividerHeight;
                if (!noDivider) return;
            }

            if (showHeader)
                outRect.top = this.headerDividerHeight;
            else outRect.top = 0;

            // The last adapter item gets bottom room only with includeLast; with 5 items and
            // includeLast false, position 4 returns here without setting a bottom.
            if (includeLast || position < count - 1) {
                outRect.bottom = dividerHeight > 0 ? dividerHeight : divider.getIntrinsicHeight();
            } else {
                return;
            }
            outRect.left = 0;
            outRect.right = 0;
        } else {
            // Horizontal mode reserves the bar width on the right of every item, the last
            // included.
            outRect.set(0, 0, dividerHeight > 0 ? dividerHeight : divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the item views, so the bars lie under the children.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

}
