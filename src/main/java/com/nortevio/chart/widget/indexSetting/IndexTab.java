/*
 * A TextView used as a tab that carries an index type string, with a look that follows its
 * selected state. Attributes from the IndexTab styleable set the index type, the setting flag and
 * whether to draw an indicator. setSelected then recolours the text and swaps the background
 * between a bottom indicator bar and a flat fill, both built lazily from ChartTheme.defaultTheme.
 * IndicatorShape is an inner class and reads the tab's width, height and resources while drawing.
 */
package com.nortevio.chart.widget.indexSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.DisplayUtils;

public class IndexTab extends TextView {
    private boolean enableSetting = true;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private String indexType;
    private boolean drawBorder = true;
    private boolean drawIndicator = true;

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * The text size of 10 uses TextView's default unit, scaled pixels.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        readAttributes(attrs, defStyleAttr);
        setTextSize(10);
    }

    /**
     * drawIndicator and drawBorder keep their field default of true unless the attribute is
     * present. The typed array is recycled in finally, so it is released even if a read throws.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.IndexTab, defStyleAttr, 0);
        try {
            indexType = typedArr.getString(R.styleable.IndexTab_indexType);
            enableSetting = typedArr.getBoolean(R.styleable.IndexTab_enableSetting, true);
            int index = R.styleable.IndexTab_drawIndicator;
            if (typedArr.hasValue(index)) {
                drawIndicator = typedArr.getBoolean(index, true);
            }
            index = R.styleable.IndexTab_drawBorder;
            if (typedArr.hasValue(index)) {
                drawBorder = typedArr.getBoolean(index, true);
            }
        } finally {
            typedArr.recycle();
        }
    }

    /**
     * A selected tab gets the indicator only when drawIndicator is true; otherwise it gets the
     * same flat fill as an unselected tab.
     */
    private void updateBackground() {
        if (isSelected() && drawIndicator) {
            setBackground(getSelectedDrawable());
        } else {
            if (unselectedDrawable == null) {
                // The flat fill draws a rectangle the size of the tab's measured width and height.
                // Its colour is the line style's background colour, read on each draw.
                unselectedDrawable = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ChartTheme.defaultTheme.lineStyle.backgroundColor);
                        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
                    }
                });
            }
            setBackground(unselectedDrawable);
        }
    }

    private void updateTextColor() {
        if (isSelected()) {
            setTextColor(ChartTheme.defaultTheme.lineStyle.selectedColor);
        } else {
            setTextColor(ChartTheme.defaultTheme.lineStyle.textColor);
        }
    }

    /**
     * The indicator drawable is built once, with colours, corner radius and bar height taken from
     * the tooltip style at first use. Later theme changes do not reach it.
     */
    private Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            IndicatorShape indicatorShape = new IndicatorShape();
            indicatorShape.setIndicatorColor(ChartTheme.defaultTheme.tooltipStyle.bottomColor);
            indicatorShape.setCornerRadius(DisplayUtils.dpToPx(getResources(), ChartTheme.defaultTheme.tooltipStyle.marginSize));
            indicatorShape.setBorderColor(ChartTheme.defaultTheme.tooltipStyle.borderColor);
            indicatorShape.setIndicatorHeight(ChartTheme.defaultTheme.tooltipStyle.lineWidth);
            selectedDrawable = new ShapeDrawable(indicatorShape);
        }
        if(drawIndicator){
            return selectedDrawable;
        }else {
            return unselectedDrawable;
        }
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public String getIndexType() {
        return indexType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    /**
     * Recolours the text and swaps the background on every call, then invalidates so the change is
     * redrawn.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTextColor();
        updateBackground();
        invalidate();
    }

    /**
     * Paints a bar along the tab's bottom edge in the paint colour set last before drawing,
     * borderColor.
     */
    class IndicatorShape extends Shape {
        float cornerRadius;
        int borderColor;
        int indicatorColor;
        /**
         * Fixed at 14dp, converted to pixels when the shape is created.
         */
        float indicatorWidth = DisplayUtils.dpToPx(getResources(), 14);
        float indicatorHeight;
        int backgroundColor;

        public void setIndicatorColor(int color ){
            this.indicatorColor = color;
        }

        public void setCornerRadius(float radius) {
            this.cornerRadius = radius;
        }

        public void setBorderColor(int color) {
            this.borderColor = color;
        }


        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            paint.setColor(indicatorColor);
            IndexTab.this.getBottom();
            paint.setColor(borderColor);
            // indicatorHeight is held in dp and converted here, so the bar's top sits that many
            // pixels above the tab's bottom.
            float indicatorTop = getHeight() - DisplayUtils.dpToPx(getResources(), indicatorHeight);
            // centre the indicator when it is narrower than the tab
            if (indicatorWidth < getWidth()) {
                // For example, if 14dp converts to 42px and the tab is 100px wide, the gap is 29
                // and the bar spans 29 to 71. A tab no wider than the bar gets a full-width bar.
                float gap = (getWidth() - indicatorWidth) / 2;
                canvas.drawRect(gap, indicatorTop, getWidth() - gap, getHeight(), paint);
            } else {
                canvas.drawRect(0, indicatorTop, getWidth(), getHeight(), paint);
            }
        }

        public void setIndicatorHeight(float indicatorHeight) {
            this.indicatorHeight = indicatorHeight;
        }
    }
}
