/*
 * A horizontal slider with three stops that draws a track, a label under each stop and a bitmap
 * thumb, and reports the chosen stop index to a TextSizeListener when the finger lifts. The
 * constructor loads labels, thumb bitmap, dimensions and paints. onMeasure derives sectionWidth
 * from the width and places the thumb. Touch-down and touch-up go through snapToSection, which
 * snaps to the nearest stop, and moves go through dragThumb, which follows the finger. onDraw
 * renders from currentSection and thumbX. setCurSections and setProgress give correct pixels only
 * after the first measure, because sectionWidth is zero until then.
 */
package com.soltetec.newstar.support.widget.seeker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.me.setting.textsize.TextSizeListener;

@NBSInstrumented
public class TextSizeSeekBar extends View {
    /**
     * 线的Y坐标偏移
     **/
    public int lineOffsetY = 0;
    /**
     * 当前选择的值
     **/
    private int currentSection = 0;
    /**
     * 头部拖拽球的X坐标
     **/
    private int thumbX = 0;
    /**
     * Labels for the stops, read from string resources in order. The array length is the number of
     * stops.
     */
    private String[] sectionLabels;
    /**
     * 分割点的数目
     **/
    private int sectionCount;
    /**
     * 底部文字边距线的距离
     **/
    private int marginTop = 0;
    /**
     * 线的宽度
     **/
    private int lineWidth = 0;
    /**
     * Pixel gap between neighbouring stops, computed in onMeasure with integer division. It is
     * zero before the first measure, and snapToSection and dragThumb divide by it.
     */
    private int sectionWidth;
    /**
     * The label at currentSection is drawn in selectedTextColor and every other label in
     * normalTextColor.
     */
    private int selectedTextColor, normalTextColor;
    /**
     * 底部文字的相对偏移
     **/
    private int fontOffsetX;
    /**
     * 头部拖拽球的半径
     **/
    private int thumbRadius;
    /**
     * 头部拖拽球的图片
     **/
    private Bitmap thumbBitmap;
    /**
     * calculate every section position by left bound
     **/
    private int leftBound;
    /**
     * Set equal to leftBound, which is the thumb radius, so both ends of the track are inset by
     * the radius.
     */
    private int rightBound;
    private TextPaint textPaint;
    private Paint linePaint;
    private Paint trackPaint;
    private Paint thumbPaint;
    /**
     * Width taken from the width spec, used by the touch handlers as the right-edge threshold.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Integer touch coordinates of the latest down, move and up events.
     */
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private int upX;
    private int upY;
    /**
     * Called on ACTION_UP with no null check, so it must be set before the first touch ends.
     */
    private TextSizeListener touchListener;

    public TextSizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        sectionLabels = new String[]{context.getString(R.string.setting_text_size_small),
                context.getString(R.string.setting_text_size_middle),
                context.getString(R.string.setting_text_size_big)};

        // Number of gaps between stops, one less than the label count. Three labels give 2 gaps.
        sectionCount = sectionLabels.length - 1;

        // The thumb bitmap is decoded once. Half its width is thumbRadius, which also sets the
        // track insets and the vertical line position.
        thumbBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.icon_set_textsize_ball);
        thumbRadius = thumbBitmap.getWidth() / 2;

        leftBound = thumbRadius;
        rightBound = leftBound;

        lineOffsetY = getResources().getDimensionPixelSize(R.dimen.setting_text_line_h) / 2;
        marginTop = getResources().getDimensionPixelSize(R.dimen.setting_text_marginTop);
        selectedTextColor = getResources().getColor(R.color.ggt_text_common_black);
        normalTextColor = getResources().getColor(R.color.text_commom_gray);
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.setting_text_line_width);
        fontOffsetX = getResources().getDimensionPixelOffset(R.dimen.setting_text_font_offset_x);

        // 绘制文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the text size is the
        // pixel dimension as is.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.setting_text_size_font), getResources().getDisplayMetrics()));
        textPaint.setColor(selectedTextColor);

        // 绘制线
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(getResources().getColor(R.color.ggt_text_name_commom_gray));
        linePaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setColor(getResources().getColor(R.color.text_commom_gray));
        trackPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.RED);
    }


    /**
     * Chooses the stop nearest to x and puts the thumb exactly on it. An x past measuredWidth -
     * thumbRadius/2 picks the last stop, and an x at or left of leftBound picks stop 0. Any other
     * x is split into whole gaps (quotient) and leftover pixels (remainder).
     */
    private void snapToSection(int x, int y) {

        if (x > measuredWidth - thumbRadius / 2) {
            currentSection = sectionLabels.length - 1;
        } else if (x <= leftBound) {
            currentSection = 0;
        } else {
            int quotient = (x - leftBound) / sectionWidth;
            int remainder = (x - leftBound) % sectionWidth;

            if (remainder == 0) {
                currentSection = quotient;
            } else {
                // diff1 < diff2 reduces to remainder > sectionWidth/2, so this rounds to the
                // nearer stop and ties go down. With leftBound 30 and sectionWidth 470: x=300
                // gives q=0, r=270, diff1=200 < diff2=270, so stop 1. x=200 gives r=170,
                // diff1=300, diff2=170, so stop 0.
                int diff1 = sectionWidth * (quotient + 1) - remainder;
                int diff2 = sectionWidth * quotient + remainder;
                currentSection = diff1 < diff2 ? quotient + 1 : quotient;
            }
        }
        // thumbX is the bitmap's left edge. Stop i sits at leftBound + i*sectionWidth and
        // leftBound equals thumbRadius, so i*sectionWidth centres the bitmap on the stop.
        thumbX = currentSection * sectionWidth;
        invalidate();

    }

    /**
     * Chooses the nearest stop in the same way, so the label highlight follows the drag. In the
     * middle region the thumb tracks the finger freely (x - thumbRadius centres the bitmap on x).
     * Past either edge the thumb is pinned to the end stop.
     */
    private void dragThumb(int x, int y) {

        if (x > measuredWidth - thumbRadius / 2) {
            currentSection = sectionLabels.length - 1;
            thumbX = sectionCount * sectionWidth;
        } else if (x <= leftBound) {
            currentSection = 0;
            thumbX = 0;
        } else {
            int quotient = (x - leftBound) / sectionWidth;
            int remainder = (x - leftBound) % sectionWidth;

            if (remainder == 0) {
                currentSection = quotient;
            } else {
                int diff1 = sectionWidth * (quotient + 1) - remainder;
                int diff2 = sectionWidth * quotient + remainder;
                currentSection = diff1 < diff2 ? quotient + 1 : quotient;
            }
            thumbX = x - thumbRadius;
        }
        invalidate();

    }

    /**
     * Frees the thumb pixels and drops the reference. The guard makes repeated calls do nothing.
     */
    public void recycleThumb() {
        if (null != thumbBitmap && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Vertical position of the track, e.g. thumbRadius 30 and lineWidth 4 give 28.
        int centerY = thumbRadius - (lineWidth / 2);

        //  绘制二段线
        canvas.drawLine(leftBound, centerY, thumbX + thumbRadius / 2, centerY, linePaint);
        // The track is split at thumbX + thumbRadius/2. The left segment is drawn with linePaint
        // and the right segment with trackPaint, so the two parts can show different colours.
        canvas.drawLine(thumbX + thumbRadius / 2, centerY, getMeasuredWidth() - rightBound, centerY, trackPaint);

        //  绘制分割点提示字
        int textY = centerY + marginTop;
        for (int i = 0; i < sectionLabels.length; i++) {
            float fontLength = textPaint.measureText(sectionLabels[i]);
            // Centres label i horizontally under stop i using its measured width.
            float textX = leftBound + i * sectionWidth - fontLength / 2f;

            // The one TextPaint is shared by all labels, so its colour is reset on every pass.
            if (currentSection == i) {
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(normalTextColor);
            }
            // (i - 1) * fontOffsetX shifts the first label right, leaves the middle one alone and
            // shifts the last label left. With an offset of 10 the shifts are +10, 0 and -10.
            canvas.drawText(sectionLabels[i], textX - ((i - 1) * fontOffsetX), textY, textPaint);
        }

        // 绘制拖拽球
        canvas.drawBitmap(thumbBitmap, thumbX, 0, thumbPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are read straight from the specs whatever their mode, so a wrap_content parent
        // gets the full AT_MOST bound.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Example: width 1000 and thumbRadius 30 give (1000 - 30 - 30) / 2 = 470.
        sectionWidth = (measuredWidth - leftBound - rightBound) / sectionCount;
        // thumbX is in pixels, so it is recomputed from the index whenever the width may have
        // changed.
        thumbX = currentSection * sectionWidth;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is ignored. Returning true below claims the whole gesture, so the move
        // and up events arrive.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                snapToSection(downX, downY);

                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();

                dragThumb(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                snapToSection(upX, upY);
                // Fires only after the final snap, so the listener receives the settled stop
                // index.
                touchListener.onTextSizeSelected(currentSection);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * No range check is done; the value must be between 0 and sectionLabels.length - 1.
     * postInvalidate allows calling from any thread. thumbX is recomputed from the index here and
     * in onMeasure.
     */
    public void setCurSections(int currentSection) {
        this.currentSection = currentSection;
        thumbX = currentSection * sectionWidth;
        postInvalidate();
    }

    /**
     * Same as setCurSections, but it uses invalidate, so it must be called on the UI thread. The
     * value is not range-checked here either.
     */
    public void setProgress(int progress) {
        this.currentSection = progress;
        thumbX = progress * sectionWidth;
        invalidate();
    }

    public void setTouchListener(TextSizeListener listener) {
        this.touchListener = listener;
    }

}
