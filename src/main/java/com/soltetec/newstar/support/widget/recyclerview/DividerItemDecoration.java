/*
 * Draws a divider drawable between the visible children of a RecyclerView and reserves matching
 * space after each item. A VERTICAL list gets horizontal lines under each child, and a HORIZONTAL
 * list gets vertical lines at each child's right edge. The drawable comes from the theme's
 * listDivider unless setDrawable replaces it. No line follows the last visible child; horizontal
 * lines can also skip skipLastCount further children and be inset by dividerPadding, and
 * subclasses can inset each line through getItemSpacing.
 */
package com.soltetec.newstar.support.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分隔线不绘制在最后一个item之后，横线还可额外跳过末尾若干个item
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute set, so the divider is read back at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int skipLastCount = 0;
    private final Rect bounds = new Rect();
    private int orientation;
    private int dividerPadding = 0;

    /**
     * If the theme lacks listDivider, divider stays null and both onDraw and getItemOffsets do
     * nothing until setDrawable supplies one.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    /**
     * Only horizontal lines use this; a value large enough to make the loop count zero or negative
     * draws no lines.
     */
    public void setSkipLastCount(int skipCount) {
        this.skipLastCount = skipCount;
    }

    /**
     * A pixel inset applied at both ends of horizontal lines only, on top of getItemSpacing's
     * offsets.
     */
    public void setDividerPadding(int padding) {
        this.dividerPadding = padding;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Children are measured through the layout manager, so without one nothing is drawn.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // When the list clips to its padding, lines span only the padded area and the canvas is
        // clipped to it; otherwise they run the full height.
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
        // Stops one short of the child count, so no line follows the last visible child; with zero
        // or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int[] spacing = getItemSpacing(i);
            // The line sits flush inside the child's decorated right edge and shifts with its
            // horizontal translation, so it follows animating items.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left + spacing[0], top, right - spacing[1], bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }


    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        // Example: 10 visible children with skipLastCount 2 give 10 - 1 - 2 = 7, so lines are
        // drawn under children 0 to 6.
        final int childCount = parent.getChildCount() - 1 - skipLastCount;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            final int[] spacing = getItemSpacing(i);
            // Example: width 1080, no padding, spacing {0, 0} and dividerPadding 30 give a line
            // from x 30 to x 1050, as tall as the drawable's intrinsic height.
            divider.setBounds(left + spacing[0] + dividerPadding, top, right - spacing[1] - dividerPadding, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }


    /**
     * Retrieves the offsets for left and right of the divider
     *
     * @param position item position
     * @return int[2] {leftOffset, rightOffset}
     */
    protected int[] getItemSpacing(int position) {
        // The index passed in is the child's index among visible children, not its adapter
        // position; the base class adds no inset.
        return new int[]{0, 0};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Every item, the last included, gets the divider's intrinsic height below it (or its
        // width to the right), whether or not a line is drawn there.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
