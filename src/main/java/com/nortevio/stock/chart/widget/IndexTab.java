/*
 * Renders a text tab tied to an index-type string, which comes from the XML attribute or the
 * setter. While it is selected, the tab shows bold text, a highlight text color and a short bar
 * along its bottom edge. Bold follows setSelected directly. Color and background are recomputed
 * from ChartTheme.current on every draw pass, so they follow selection and theme at the next
 * redraw. A container can call setShowBottomLine(false) to keep the bar off even when the tab is
 * selected.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.DisplayUtil;

public class IndexTab extends AppCompatTextView {

    private Drawable bgDrawable;
    private String indexType;
    private boolean enableSetting = true;
    private float lineWidth;
    private boolean showBottomLine = true;//是否显示底部线条

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        readAttributes(attrs, defStyle);
        // Fixed bar width of 24dp in pixels; draw time caps it at the view's width.
        lineWidth = DisplayUtil.dpToPx(getResources(), 24f);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // indexType stays null when the attribute is absent, and enableSetting defaults to true.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IndexTab, defStyle, 0);
        try {
            this.indexType = a.getString(R.styleable.IndexTab_indexType);
            this.enableSetting = a.getBoolean(R.styleable.IndexTab_enableSetting, true);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
    }

    private void updateBackground() {
        if (isSelected() && showBottomLine) {
            // Created lazily once and reused; its Shape reads size and theme at draw time, so one
            // instance follows resizes and theme changes.
            if (bgDrawable == null) {
                bgDrawable = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        // The bar is filled with the theme's textColor, the last color set on the
                        // paint before drawing.
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ChartTheme.current.priceLineStyle.borderColor);
                        paint.setColor(ChartTheme.current.priceLineStyle.downColor);
                        paint.setColor(ChartTheme.current.priceLineStyle.textColor);
                        // Bar height is the theme's bottomLineHeight in dp, measured up from the
                        // bottom edge.
                        float top = getHeight() - DisplayUtil.dpToPx(getResources(), ChartTheme.current.priceLineStyle.bottomLineHeight);
                        // Centers the bar: with width 100px and lineWidth 72px it spans 14 to 86;
                        // a view narrower than lineWidth gets a full-width bar.
                        if (lineWidth < getWidth()) {
                            canvas.drawRect((getWidth() - lineWidth) / 2, top, getWidth() - (getWidth() - lineWidth) / 2, getHeight(), paint);
                        } else {
                            canvas.drawRect(0, top, getWidth(), getHeight(), paint);
                        }
                    }
                });
            }

            setBackgroundDrawable(bgDrawable);
        } else {
            // Unselected tabs, or tabs with the bar disabled, get no background at all.
            setBackground(null);
        }
    }


    private void updateTextColor() {
        // Selected tabs use the theme's upColor, others its lineColor.
        if (isSelected()) {
            setTextColor(ChartTheme.current.priceLineStyle.upColor);
        } else {
            setTextColor(ChartTheme.current.priceLineStyle.lineColor);
        }
    }

    private void setTextBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Done after super on each draw pass, so colors and bar track the current selection and
        // ChartTheme.current without explicit refresh calls.
        updateTextColor();
        updateBackground();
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

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only bold changes immediately; color and bar follow at the next draw.
        this.setTextBold(selected);
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
}
