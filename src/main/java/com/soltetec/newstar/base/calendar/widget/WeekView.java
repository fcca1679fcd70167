/*
 * Draws a single row of seven weekday labels, each centred in a cell one seventh of the view's
 * width. The constructor reads the color, size and label attributes and then builds the Paint from
 * them, so loadAttributes must run before initPaint. onMeasure supplies a default size when the
 * layout gives only an upper bound.
 */
package com.soltetec.newstar.base.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.calendar.utils.CalendarUtils;

/**
 * Description: 周视图，默认文本为日、一、……、六，可通过 week_str 属性替换
 */
public class WeekView extends View {
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    private int textSize = 15;  //默认字体大小
    private int color = Color.parseColor("#FF333333");  //默认字体颜色
    private Paint paint;
    private Context context;

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
        initPaint();

        setBackgroundColor(Color.WHITE);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String weekStr = null;
        // week_size is read as a whole number and converted from sp to pixels only after the loop,
        // so both the default 15 and an XML value are converted exactly once.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.WeekView_week_color) {
                color = ta.getColor(index, color);
            } else if (index == R.styleable.WeekView_week_size) {
                textSize = ta.getInteger(index, textSize);
            } else if (index == R.styleable.WeekView_week_str) {
                weekStr = ta.getString(index);
            }
        }
        ta.recycle();
        if (!TextUtils.isEmpty(weekStr)) {
            // Labels are separated by dots and replace the defaults only when there are exactly
            // seven, e.g. "S.M.T.W.T.F.S". A string with six or eight parts leaves the defaults in
            // place.
            String[] weekArr = weekStr.split("\\.");
            if (weekArr.length == 7) {
                System.arraycopy(weekArr, 0, weekNames, 0, 7);
            }
        }
        textSize = CalendarUtils.sp2px(context, textSize);
    }


    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int x;
        int cellWidth = width / 7;
        // 文字基线，使文字在垂直方向居中
        int y = (int) (height / 2 - (paint.ascent() + paint.descent()) / 2);
        for (int i = 0; i < weekNames.length; i++) {
            String weekName = weekNames[i];
            // Centres each label in its cell. Width 700 gives cells of 100, so a 30-pixel label in
            // column 2 starts at 200 + 35 = 235.
            x = cellWidth * i + (cellWidth - (int) paint.measureText(weekName)) / 2;
            canvas.drawText(weekName, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthSpecSize;
        int height = heightSpecSize;
        // AT_MOST, as with wrap_content, falls back to 35dp tall and 300dp wide. Any other mode
        // uses the size given in the spec.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = CalendarUtils.dp2px(context, 35);
        }
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = CalendarUtils.dp2px(context, 300);
        }
        setMeasuredDimension(width, height);
    }
}
