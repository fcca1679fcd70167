/*
 * Draws one horizontal bar split into three segments in the red, grey and green colors, with
 * widths taken from a LevelPercent. Calling setLevelPercent stores the value and triggers a
 * redraw. Neighbouring segments are separated by slanted gaps: each segment's bottom edge is
 * shifted by barWidth, and gapWidth is taken off the drawable width once per gap. Colors, widths
 * and the rounded-end option come from XML attributes when they are present. onDraw reuses one
 * Path and one Paint for all three segments.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.R;

public class HorizontalPercentView extends View {

    /**
     * Widths in pixels used when the view is built without attributes; with attributes, the styled
     * values replace them and fall back to 3.
     */
    private float gapWidth = 10;
    private float barWidth = 10;

    private int redColor;
    private int greyColor;
    private int greenColor;

    private boolean mirrored;
    private boolean roundCorners;

    private Paint paint;
    private Path path;

    private LevelPercent levelPercent;

    private Rect drawingRect;


    public HorizontalPercentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.path = new Path();
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPercentView);

            this.gapWidth = ta.getDimensionPixelSize(6, 3);
            this.barWidth = ta.getDimensionPixelSize(4, 3);

            this.redColor = ta.getColor(3, resources.getColor(R.color.common_quote_red));
            this.greyColor = ta.getColor(2, resources.getColor(R.color.common_quote_title_grey));
            this.greenColor = ta.getColor(1, resources.getColor(R.color.common_quote_green));

            this.mirrored = ta.getBoolean(5, false);
            this.roundCorners = ta.getBoolean(7, false);

            ta.recycle();
        } else {
            // Without attributes only the colors are set; the gap and bar widths keep their field
            // defaults and roundCorners stays false.
            this.redColor = getResources().getColor(R.color.common_quote_red);
            this.greyColor = getResources().getColor(R.color.common_quote_title_grey);
            this.greenColor = getResources().getColor(R.color.common_quote_green);
        }


        this.paint = new Paint();
        paint.setAntiAlias(true);
        path.setFillType(Path.FillType.WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.drawingRect == null) {
            this.drawingRect = new Rect();
            this.getDrawingRect(drawingRect);
        }

        // Nothing is drawn until a LevelPercent has been set.
        if (this.levelPercent == null) return;

        int width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // One gap is counted for each side segment that has a nonzero share.
        int gapOneCount = (this.levelPercent.leftPercent() == 0) ? 0 : 1;
        int gapTwoCount = (this.levelPercent.rightPercent() == 0) ? 0 : 1;

        // If any single segment fills the whole bar, no gaps are drawn. Otherwise, with an empty
        // center, exactly one gap separates left from right.
        if (this.levelPercent.leftPercent() == 1 || this.levelPercent.rightPercent() == 1 || this.levelPercent.centerPercent() == 1) {
            gapOneCount = 0;
            gapTwoCount = 0;
        }
        if (this.levelPercent.leftPercent() != 1 && this.levelPercent.rightPercent() != 1 && this.levelPercent.centerPercent() == 0) {
            gapOneCount = 1;
            gapTwoCount = 0;
        }
        Logger.debugWithTag("HorizontalPercentView","gapOneCount = " + gapOneCount +
                        "  gapTwoCount=" + gapTwoCount);
        // Example: width 300, gapWidth 10 and LevelPercent(0.4, 0.2, 0.4) give shares of about
        // 0.417, 0.167 and 0.417. Both gaps count, so newWidth is 280 and the segments are about
        // 116.7, 46.7 and 116.7 px.
        float gapWidthTotal = (gapOneCount + gapTwoCount) * gapWidth;
        float newWidth = width - gapWidthTotal;

        float drawWidthOne = newWidth * this.levelPercent.leftPercent();
        float drawWidthTwo = newWidth * this.levelPercent.centerPercent();
        float drawWidthThree = newWidth * this.levelPercent.rightPercent();

        //左侧
        if (drawWidthOne != 0) {
            this.path.reset();
            paint.setColor(this.redColor);
            // The left segment is a trapezoid whose bottom-right corner is pulled in by barWidth
            // to make the slant. With roundCorners the straight part starts at x = height. On API
            // 21 and later, a half circle of diameter height then closes the left end.
            this.path.moveTo(roundCorners ? height : 0, 0);
            this.path.lineTo(drawWidthOne, 0);
            this.path.lineTo(drawWidthOne == width ? width : (drawWidthOne - this.barWidth), height);
            this.path.lineTo(roundCorners ? height : 0, height);
            if (roundCorners && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                this.path.arcTo(0, 0, height, height, 90, 180, false);
            }
            canvas.drawPath(path, paint);
        }

        //中间
        if (drawWidthTwo != 0) {
            this.path.reset();
            paint.setColor(this.greyColor);
            // The center segment starts one gap past the left segment at the top. At the bottom,
            // its left corner moves by barWidth minus gapWidth, so its slant runs parallel to the
            // left segment's.
            this.path.moveTo(drawWidthOne + gapWidth * gapOneCount,0);
            this.path.lineTo(drawWidthOne + gapWidth * gapOneCount+ drawWidthTwo, 0);
            // The bottom-right corner is measured back from the right edge past the right segment,
            // plus barWidth when a second gap exists. This keeps the same horizontal gap against
            // the right segment's slant.
            if(gapTwoCount == 0){
                this.path.lineTo(drawWidthTwo == width ? width : (width - drawWidthThree - gapWidth * gapTwoCount), height);
            }else{
                this.path.lineTo(drawWidthTwo == width ? width : (width - drawWidthThree - barWidth - gapWidth * gapTwoCount), height);
            }
            this.path.lineTo((drawWidthOne) - (barWidth - gapWidth) * gapOneCount, height);
            canvas.drawPath(path, paint);
        }

        //右侧
        if (drawWidthThree != 0) {
            this.path.reset();
            paint.setColor(this.greenColor);
            // The right segment mirrors the left: its bottom-left corner sits barWidth to the left
            // of its top-left. With roundCorners on API 21 and later, a half circle from top to
            // bottom closes the right end.
            this.path.moveTo(width - drawWidthThree, 0);
            this.path.lineTo(roundCorners ? width - height : width, 0);
            if (roundCorners && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                this.path.arcTo(width - height, 0, width, height, -90, 180, false);
            }else{
                this.path.lineTo(width , height);
            }
            this.path.lineTo((width - drawWidthThree) - barWidth, height);
            canvas.drawPath(path, paint);
        }
    }

    public LevelPercent getLevelPercent() {
        return levelPercent;
    }

    public void setLevelPercent(LevelPercent levelPercent) {
        this.levelPercent = levelPercent;
        invalidate();
    }

    /**
     * Holds raw left, center and right values. The percent methods add padding to both sides and
     * divide by 1 + 2 * padding, so a side with value 0 still gets a visible share. Example: (1,
     * 0, 0) gives left 1.1 / 1.2 ≈ 0.917, right 0.1 / 1.2 ≈ 0.083 and center 0. The shares add up
     * to 1 whenever left + center + right is 1.
     */
    public static class LevelPercent {

        public float left;
        public float center;
        public float right;

        private static float padding = 0.1f;

        public LevelPercent() {

        }

        public LevelPercent(float left, float center, float right) {
            this.left = left;
            this.center = center;
            this.right = right;
        }

        public float leftPercent() {
            return (left + padding) / (1 + padding * 2);
        }

        public float rightPercent() {
            return (right + padding) / (1 + padding * 2);
        }

        public float centerPercent() {
            return center / (1 + padding * 2);
        }
    }
}
