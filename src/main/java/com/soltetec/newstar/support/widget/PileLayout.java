/*
 * Lays out children left to right in lines, each child shifted back onto the previous one by
 * itemOverlap, and wraps onto a new line separated by lineSpacing when the next child would pass
 * the available width. onMeasure runs the same walk to sum line widths and heights into the view's
 * size, and onLayout repeats it to place each child. Both walks skip GONE children and count child
 * margins. Children must carry MarginLayoutParams, which the three generateLayoutParams overrides
 * supply.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;

public class PileLayout extends ViewGroup {

    /**
     * Vertical gap in pixels added between wrapped lines.
     */
    protected float lineSpacing;
    /**
     * Pixels by which each item in a line is drawn back over the item before it.
     */
    protected float itemOverlap;

    public PileLayout(Context context) {
        this(context, null, 0);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        // styleable index 1: line spacing, index 0: item overlap
        lineSpacing = typedArray.getDimension(1, DensityUtils.dp2px(4.0F));
        // When the attributes are missing, the defaults are 4dp spacing and 10dp overlap,
        // converted to pixels.
        itemOverlap = typedArray.getDimension(0, DensityUtils.dp2px(10.0F));
        typedArray.recycle();
    }

    /**
     * Both layout passes cast child params to MarginLayoutParams, so every path that creates
     * params here returns that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A line wraps when the child's margin box plus the right padding would pass this width.
        int width = r - l;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        int lineHeight = 0;
        int lineIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            if (left + childWidth + getPaddingRight() > width) {
                left = getPaddingLeft();
                // The next line starts below the tallest margin box of the line just finished plus
                // lineSpacing, truncated to int.
                top = (int) (top + (lineHeight + lineSpacing));
                lineHeight = 0;
                lineIndex = 0;
            }
            // The child sits inside its left and top margins; its bottom margin affects only the
            // line height.
            child.layout(left + lp.leftMargin, lp.topMargin + top,
                    lp.leftMargin + left + child.getMeasuredWidth(), lp.topMargin + top + child.getMeasuredHeight());
            left += childWidth;
            int childHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // The pen moves back by itemOverlap so the next child overlaps this one; lineIndex
            // counts items in the current line but is compared with the total child count.
            // Example: width 300, no padding, children 100 wide, overlap 10: they are placed at 0,
            // 90 and 180, and the fourth wraps because 270 + 100 > 300.
            if (lineIndex != count - 1) {
                left = (int) (left - itemOverlap);
            }
            lineHeight = Math.max(lineHeight, childHeight);
            lineIndex++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int count = getChildCount();
        int lineIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A GONE last child still has to close the open line, since the final-child block
                // below is skipped for it.
                if (i == count - 1) {
                    height += lineHeight;
                    width = Math.max(width, lineWidth);
                }
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The overlap is subtracted only when the line already holds an item. With the same
            // 100-wide children and 300 of room, the line grows 100, 190, 280, and the fourth
            // gives 370, which wraps.
            if (lineWidth + childWidth - (lineIndex > 0? itemOverlap : 0) > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                // On a wrap, the finished line's height and the spacing are added, and the new
                // line starts with this child's size.
                height += lineSpacing + lineHeight;
                lineHeight = childHeight;
                lineIndex = 0;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth = lineIndex > 0 ? (int) (lineWidth + childWidth - itemOverlap) : lineWidth + childWidth;
            }
            // The last child's line is never closed by a wrap, so its width and height are added
            // here.
            if (i == count - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            lineIndex++;
        }
        // EXACTLY takes the spec size; any other mode takes the content size plus padding, without
        // clamping to the spec.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
