/*
 * Arranges image cells supplied by a PoolAdapter in a grid of at most three columns, reusing
 * detached ImageViews through a WeakViewPool. setAdapter sizes the grid, trims surplus children
 * and any old "+N" badge, then rebinds or adds children and requests layout. onMeasure derives the
 * cell size from the available width, and layoutChildren places the cells, sets their click
 * handlers and puts a badge on the third cell when there are more than three items. Children
 * removed from the group reach the pool through the hierarchy listener.
 */
package com.soltetec.newstar.support.widget.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 使用 ViewPool 复用Child,用来显示单个 item 的网格图片布局
 */
public class ImagePoolSingleLayout extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Last adapter that had items; a null or empty adapter clears the children but leaves this
     * field unchanged.
     */
    private PoolAdapter adapter;
    /**
     * Holds up to five detached ImageViews weakly; filled by onChildViewRemoved and drained by
     * fillChildren.
     */
    private WeakViewPool<View> viewPool;
    private int space;
    /**
     * Set only by updateGridSize; while either count is zero the grid is unsized and
     * layoutChildren does nothing.
     */
    private int rowCount;
    private int columnCount;
    private int childWidth;
    private int childHeight;
    //单张图片的宽高比
    private int ratioWidth;
    private int ratioHeight;
    //默认间距 6.5dp
    private static final float DEFAULT_SPACE = 6.5f;

    private OnImageClickListener imageClickListener;
    /**
     * The "+N" badge over the third cell; created during layout and detached again by setAdapter.
     */
    private TextView overflowView;
    private float overflowTextSize = 18f;

    public ImagePoolSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Registers the group as its own hierarchy listener so every removal feeds the pool; the 6.5dp
     * default is converted and truncated, e.g. to 13 px at density 2.
     */
    private void init(Context context) {
        setOnHierarchyChangeListener(this);
        viewPool = new WeakViewPool<>(5);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACE, context.getResources().getDisplayMetrics());
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * 设置 Adapter
     */
    public void setAdapter(PoolAdapter adapter) {
        // removeAllViews still sends the ImageViews to the pool, but the method returns before
        // storing the adapter.
        if (adapter == null || adapter.getCount() <= 0) {
            removeAllViews();
            return;
        }
        this.adapter = adapter;

        int childCount = getChildCount();
        int itemCount = adapter.getCount();
        updateGridSize(itemCount);

        //移除超出的 TextView
        removeOverflowView(childCount, itemCount);
        fillChildren(adapter);
        requestLayout();
    }

    @Override
    protected boolean addViewInLayout(View child, int index, LayoutParams params, boolean preventRequestLayout) {
        if (child instanceof ImageView) {
            return super.addViewInLayout(child, index, params, preventRequestLayout);
        }
        throw new ClassCastException("addView(View child) ImagePoolLayout is only support ImageView");
    }

    /**
     * Position i reuses the child already at index i and lets the adapter rebind it in place,
     * ignoring the returned view. Past the existing children it offers the adapter a pooled view,
     * which may be null, and inserts the result at i with that view's own layout params and with
     * no layout request.
     */
    private void fillChildren(PoolAdapter adapter) {
        int childCount = getChildCount();
        int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            View childAt = null;
            boolean hasView = i < childCount;
            if (hasView) {
                childAt = getChildAt(i);
            }
            if (childAt == null) {
                childAt = adapter.getView(i, viewPool.pop());
                LayoutParams params = childAt.getLayoutParams();
                addViewInLayout(childAt, i, params, true);
            } else {
                adapter.getView(i, childAt);
            }
        }
    }

    public int getChildHeight() {
        return childHeight;
    }

    public int getChildWidth() {
        return childWidth;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * 刷新布局
     */
    protected void layoutChildren() {
        // Cell i sits at row i / columnCount and column i % columnCount; e.g. with childWidth 100,
        // space 13 and no padding, i = 2 gives left 226 and right 326.
        if (rowCount > 0 && columnCount > 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                // The badge gets no cell of its own because showOverflowCount lays it over the
                // third cell; it is appended last, so the image indices stay unchanged.
                if (childAt == overflowView) {
                    continue;
                }
                int currentRow = i / columnCount;
                int currentCol = i % columnCount;
                int left = (childWidth + space) * currentCol + getPaddingLeft();
                int top = (childHeight + space) * currentRow + getPaddingTop();
                int right = left + childWidth;
                int bottom = top + childHeight;
                childAt.layout(left, top, right, bottom);
                //显示超出图片数量
                showOverflowCount(i, true, left, top, right, bottom);
                //添加点击事件
                final int position = i;
                childAt.setOnClickListener((v) -> handleItemClick(position, childAt, v));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if ((rowCount == 0 || columnCount == 0) && adapter == null) {
            updateGridSize(childCount);
        }

        // Under an EXACTLY spec the width is the spec size; otherwise it is at most the padding
        // plus the suggested minimum width.
        int width = ViewGroup.resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        int childWidthSpec = width - getPaddingLeft() - getPaddingRight();
        // A lone cell is one third of the inner width, or half when ratioWidth is set, and its
        // height is 8/11 of that width, or the width times ratioHeight/ratioWidth; e.g. inner
        // width 660 gives 220 by 160, or 330 by 247 with ratio 4:3.
        if (childCount <= 1) {
            if (ratioWidth == 0) {
                this.childWidth = childWidthSpec / 3;
            } else {
                this.childWidth = childWidthSpec / 2;
            }
            if (ratioHeight == 0) {
                this.childHeight = childWidth * 8 / 11;
            } else {
                this.childHeight = (int) (ratioHeight / (float) ratioWidth * childWidth);
            }
        } else {
            // Several cells always divide by three after the gaps are subtracted; e.g. inner width
            // 660, space 13 and three columns give (660 - 26) / 3 = 211 wide and 211 * 8 / 11 =
            // 153 high.
            this.childWidth = (childWidthSpec - space * (columnCount - 1)) / 3;
            this.childHeight = childWidth * 8 / 11;
        }
        int height = childHeight * rowCount + space * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        this.setMeasuredDimension(width, height);
    }

    private void updateGridSize(int itemCount) {
        // Up to three items get one column each, and any larger count gets one row of three
        // columns; a count of zero leaves columnCount at zero, which skips layout.
        if (itemCount <= 3) {
            this.rowCount = 1;
            this.columnCount = itemCount;
        } else if (itemCount <= 6) {
            this.rowCount = 1;
            this.columnCount = 3;
        } else {
            this.rowCount = 1;
            this.columnCount = 3;
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Only ImageViews are pooled, so the badge is dropped; a full pool also discards the view.
        if (child instanceof ImageView) {
            viewPool.push(child);
        }
    }

    /**
     * 图片事件
     */
    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    /**
     * Forwards to the listener, if any, and then reports the click to the analytics tracker; view
     * and v are the same child here.
     */
    @SensorsDataInstrumented
    private void handleItemClick(int position, View view, View v) {
        if (imageClickListener != null) {
            imageClickListener.onImageClick(position, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onOverflowClick(int position, View view) {
        if (imageClickListener != null) {
            imageClickListener.onImageClick(position, overflowView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 超出图片数量显示
     */
    private void showOverflowCount(int position, boolean overFlow, int left, int top, int right, int bottom) {
        // Acts only for the third cell when the adapter holds more than three items; overflowCount
        // is the hidden remainder, e.g. 7 images give "+4".
        int childHeight = getChildHeight();
        int imageCount = adapter != null ? adapter.getCount() : 0;
        boolean needShowOverFlow = overFlow;
        if (needShowOverFlow) {
            int overflowCount = imageCount - 3;
            if (overflowCount > 0 && position == 2) {
                // A badge that is still attached is only repositioned and re-padded and keeps its
                // text; setAdapter detaches the old badge, so a new count gets a new badge.
                if (overflowView != null && overflowView.getParent() == this) {
                    overflowView.layout(left, top, right, bottom);
                    overflowView.setPadding(0, childHeight / 2 - measureTextHeight(overflowTextSize), 0, 0);
                    return;
                }
                com.nortevio.logutil.LogUtil.log("ImagePoolSingleLayout", "");
                overflowView = new TextView(getContext());
                overflowView.setTextColor(Color.WHITE);
                overflowView.setTextSize(overflowTextSize);
                overflowView.setGravity(Gravity.CENTER);
                overflowView.setBackgroundColor(Color.BLACK);
                overflowView.getBackground().setAlpha(120);
                String number = "+" + overflowCount;
                overflowView.setText(number);
                overflowView.layout(left, top, right, bottom);
                // The top padding is half the cell height minus one text line; e.g. a cell height
                // of 160 and a text height of 21 give 59.
                int realTop = childHeight / 2 - measureTextHeight(overflowTextSize);
                overflowView.setPadding(0, realTop, 0, 0);
                overflowView.setOnClickListener((v) -> onOverflowClick(position, v));
                addView(overflowView);
            }
        }
    }

    /**
     * 获取字体的高度
     *
     * @param fontSize 字体大小
     * @return 返回高度
     */
    private int measureTextHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 移除超出显示
     */
    private void removeOverflowView(int childCount, int itemCount) {
        // Children from index itemCount onward are removed without a layout request, but their
        // removal still notifies the hierarchy listener, so the ImageViews go to the pool.
        if (itemCount < childCount) {
            //如果将要添加的数量 小于 已添加的数量 则需要移除多余的子View
            this.removeViewsInLayout(itemCount, childCount - itemCount);
        }
        //如果已有一个超出显示的TextView 需要移除它
        for (int i = 0; i < childCount; i++) {
            // Indices run up to the count before trimming, so slots emptied by the trim return
            // null and fail the instanceof test; only the first TextView found is removed.
            View view = getChildAt(i);
            if (view instanceof TextView) {
                removeView(view);
                break;
            }
        }
    }
}
