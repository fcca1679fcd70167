/*
 * Draws a horizontal bar split into an up, a middle and a down segment whose widths come from a
 * PercentInfo, with slanted edges between segments. setLevelPercent stores the info and
 * invalidates; onDraw then recomputes the widths from the measured size through
 * updateLayoutMetrics and fills each non-zero segment as a four-point path. PercentInfo widens
 * small non-zero up and down shares with a fixed gap ratio so both stay visible.
 */
package com.nortevio.stock.chart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.stock.chart.R;

public class HorizontalPercentAnimatorView extends View {

    private PercentInfo percentInfo;

    /**
     * gapWidth is the horizontal space between segments and diffWidth the slant of each edge; the
     * 10 px defaults apply only when there are no XML attributes, otherwise unset attributes fall
     * back to 3 px.
     */
    private float gapWidth = 10;
    private float diffWidth = 10;
    private int upColor = 0;
    private int middleColor = 0;
    private int downColor = 0;

    /**
     * Pixel widths of the three segments, recomputed on every draw; a zero width means that
     * segment is skipped.
     */
    float upWidth = 0;     //上涨部分宽度
    float middleWidth = 0; //中间部分宽度
    float downWidth = 0;   //下跌部分宽度

    /**
     * Number of gaps, 0 or 1, on each side of the middle segment; the up/down split with no middle
     * uses only the left one.
     */
    int leftGapCount = 1;
    int rightGapCount = 1;

    float viewWidth = 0;
    float viewHeight = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect drawingRect = null;
    private final Path path = new Path();

    public HorizontalPercentAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPercentAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * get layout metrics after view has been measured
     * {@link HorizontalPercentAnimatorView#setLevelPercent}
     * {@link HorizontalPercentAnimatorView#onDraw}
     */
    private void updateLayoutMetrics() {
        // Nothing is drawn until setLevelPercent has supplied data, because all three widths stay
        // 0.
        if (percentInfo == null) return;

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // A segment that fills the whole bar needs no gaps, and with no middle the up and down
        // segments share a single gap; e.g. up 0.6 and down 0.4 end with left 1 and right 0.
        leftGapCount = percentInfo.upPercent() == 0 ? 0 : 1;
        rightGapCount = percentInfo.downPercent() == 0 ? 0 : 1;
        if (percentInfo.upPercent() == 1 || percentInfo.downPercent() == 1 || percentInfo.middlePercent() == 1) {
            leftGapCount = 0;
            rightGapCount = 0;
        }
        if ((percentInfo.upPercent() != 1 && percentInfo.downPercent() != 1) && percentInfo.middlePercent() == 0) {
            leftGapCount = 1;
            rightGapCount = 0;
        }
        // The gaps are taken out of the width before it is shared: with width 300, one 3 px gap
        // and shares 0.631 and 0.369, up is about 187.3 and down about 109.7, and 187.3 + 3 +
        // 109.7 = 300.
        final float gapWidthSum = (leftGapCount + rightGapCount) * gapWidth;
        final float drawingWidth = viewWidth - gapWidthSum;
        upWidth = percentInfo.upPercent() * drawingWidth;
        middleWidth = percentInfo.middlePercent() * drawingWidth;
        downWidth = percentInfo.downPercent() * drawingWidth;
    }


    @SuppressLint("CustomViewStyleable")
    private void initAttributes(Context context, AttributeSet attrs) {
        Resources resource = context.getResources();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPercentView);
            // Dimension attributes arrive in pixels, so the stored gap and slant are already
            // scaled for the screen.
            gapWidth = ta.getDimensionPixelSize(R.styleable.HorizontalPercentView_percent_gap_width, 3);
            diffWidth = ta.getDimensionPixelSize(R.styleable.HorizontalPercentView_percent_diff_width, 3);
            upColor = ta.getColor(R.styleable.HorizontalPercentView_percent_color_up, resource.getColor(R.color.common_quote_red));
            middleColor = ta.getColor(R.styleable.HorizontalPercentView_percent_color_middle, resource.getColor(R.color.common_quote_title_grey));
            downColor = ta.getColor(R.styleable.HorizontalPercentView_percent_color_down, resource.getColor(R.color.common_quote_green));
            ta.recycle();
        } else {
            upColor = getResources().getColor(R.color.common_quote_red);
            middleColor = getResources().getColor(R.color.common_quote_title_grey);
            downColor = getResources().getColor(R.color.common_quote_green);
        }

        //设置渲染模式为填充模式
        path.setFillType(Path.FillType.WINDING);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawingRect == null) {
            drawingRect = new Rect();
            this.getDrawingRect(drawingRect);
        }

        updateLayoutMetrics(); //update metrics before drawing

        // Each segment reuses the single path and paint, so the path is cleared and the colour is
        // set before every fill.
        if (upWidth != 0) {
            path.reset();  //必须reset，清空之前画的东西
            //画多边形
            paint.setColor(upColor);
            path.moveTo(0, 0);
            path.lineTo(upWidth, 0);
            // The bottom-right corner moves left by diffWidth to form the slant, unless the
            // segment spans the full width.
            path.lineTo(upWidth != viewWidth ? upWidth - diffWidth : viewWidth, viewHeight);
            path.lineTo(0, viewHeight);
            canvas.drawPath(path, paint);
        }
        if (middleWidth != 0) {
            path.reset();  //必须reset，清空之前画的东西
            paint.setColor(middleColor);
            // The middle starts one gap past the up segment, and its bottom-left corner is set
            // back by diffWidth minus the gap so that edge runs parallel to the up segment's
            // slant.
            path.moveTo(upWidth + gapWidth * leftGapCount, 0);
            path.lineTo(upWidth + gapWidth * leftGapCount + middleWidth, 0);
            if (rightGapCount == 0) {
                path.lineTo(middleWidth != viewWidth ? viewWidth - downWidth - gapWidth * rightGapCount : viewWidth, viewHeight);
            } else {
                path.lineTo(middleWidth != viewWidth ? viewWidth - downWidth - diffWidth - gapWidth * rightGapCount : viewWidth, viewHeight);
            }
            path.lineTo(upWidth - (diffWidth - gapWidth) * leftGapCount, viewHeight);
            canvas.drawPath(path, paint);
        }
        if (downWidth != 0) {
            path.reset();  //必须reset，清空之前画的东西
            paint.setColor(downColor);
            // The bottom-left corner sits diffWidth left of the top edge, matching the up
            // segment's slant; with one shared gap, both tops and both bottoms stay gapWidth
            // apart.
            path.moveTo(viewWidth - downWidth, 0);
            path.lineTo(viewWidth, 0);
            path.lineTo(viewWidth, viewHeight);
            path.lineTo(viewWidth - downWidth - diffWidth, viewHeight);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Only stores the colour; it shows on the next redraw, since no invalidate is called here.
     */
    public void setHighColor(int upColor) {
        this.upColor = upColor;
    }

    public void setLevelPercent(PercentInfo percentInfo) {
        this.percentInfo = percentInfo;
        // Recomputes the gap ratio from the ratios, so any gapRatio passed to the four-argument
        // constructor is replaced here.
        this.percentInfo.updateGapRatio();
        invalidate();
    }

    public void setLowColor(int downColor) {
        this.downColor = downColor;
    }

    public static class PercentInfo {
        private float upRatio;
        private float downRatio;
        private float middleRatio;

        private float gapRatio;

        /**
         * Extra share added to both up and down before renormalising, which keeps a small non-zero
         * side visible.
         */
        private static final Float MIN_GAP_RATIO = 0.15f;

        public PercentInfo(float upRatio, float downRatio, float middleRatio, float gapRatio) {
            this.upRatio = upRatio;
            this.downRatio = downRatio;
            this.middleRatio = middleRatio;
            this.gapRatio = gapRatio;
        }

        public PercentInfo(float upRatio, float downRatio, float middleRatio) {
            this.upRatio = upRatio;
            this.downRatio = downRatio;
            this.middleRatio = middleRatio;
            // The gap applies only when both sides are non-zero; if either is 0, the other gets
            // the whole bar without widening.
            this.gapRatio = ((upRatio == 0) || (downRatio == 0)) ? 0 : MIN_GAP_RATIO;
        }

        public float upPercent() {
            // Adds the gap to this side and divides by 1 + 2 × gap, so the three percents still
            // sum to 1 when the ratios do; e.g. up 0.67 gives (0.67 + 0.15) / 1.3 ≈ 0.631.
            float percent = (upRatio + gapRatio) / (1f + gapRatio * 2);
            return percent;
        }

        public float downPercent() {
            // Same widening as upPercent, so a 0.02 down share becomes (0.02 + 0.15) / 1.3 ≈ 0.131
            // of the bar.
            float percent = (downRatio + gapRatio) / (1f + gapRatio * 2);
            return percent;
        }

        public float middlePercent() {
            float percent = middleRatio / (1f + gapRatio * 2);
            return percent;
        }

        /**
         * Same rule as the three-argument constructor, run on each setLevelPercent so the gap
         * matches the current ratios.
         */
        public void updateGapRatio() {
            this.gapRatio = ((upRatio == 0) || (downRatio == 0)) ? 0 : MIN_GAP_RATIO;
        }
    }

}
