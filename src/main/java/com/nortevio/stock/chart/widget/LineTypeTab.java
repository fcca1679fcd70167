/*
 * Tab view for one chart line type. It reads its line type, label, group flag, new-badge flag and
 * index from XML attributes, then inflates a title with an optional arrow icon and badge icon. Its
 * background is a state list that switches between a flat fill with a thin bottom strip and an
 * indicator bar drawn by IndicatorShape near the bottom edge, both coloured from
 * ChartTheme.current. Selection changes restyle the title, and a selected group tab shows the
 * label of the minute type its owner passes to setContentText. refresh() drops the cached
 * indicator drawable so theme values and portrait-only rounding are read again.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class LineTypeTab extends RelativeLayout {

    private TextView titleText;
    private ImageView arrowIcon;
    private ImageView newIcon;
    private String lineType;
    private String lineTypeText;
    private String defaultText;
    /**
     * readAttributes overwrites this with the XML value, which may be null; getCurrentIndex maps
     * null or empty back to "MA".
     */
    private String index ="MA";
    private boolean isGroup;
    private boolean isNew;
    /**
     * 8dp in pixels, used by IndicatorShape as the width of the indicator bar, centred in the tab,
     * whenever the tab is wider than this.
     */
    private float edgeInset;

    private Drawable normalDrawable, selectedDrawable;
    /**
     * Label shown by a selected group tab for each line type; setContentText uses a fixed fallback
     * label for types not in this map.
     */
    Map<LineType, String> textByType = new HashMap<>();
    {
        textByType.put(LineType.avg, "分时");
        textByType.put(LineType.avg5d, "五日");
        textByType.put(LineType.k1d, "日k");
        textByType.put(LineType.k1w, "周k");
        textByType.put(LineType.k1M, "月k");
        textByType.put(LineType.k1m, "1分");
        textByType.put(LineType.k5m, "5分");
        textByType.put(LineType.k15m, "15分");
        textByType.put(LineType.k30m, "30分");
        textByType.put(LineType.k60m, "60分");
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Attributes must be read before initViews, because initViews uses lineTypeText, isGroup and
     * isNew. Turning off clipping lets child views such as the badge draw past this view's bounds.
     */
    private void init(AttributeSet attrs, int def) {
        edgeInset = DisplayUtil.dpToPx(getResources(),8);
        setClipChildren(false);
        setClipToPadding(false);

        readAttributes(attrs, def);
        initViews();
    }

    private void readAttributes(AttributeSet attrs, int def) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LineTypeTab, def, 0);
        try {
            lineType = array.getString(R.styleable.LineTypeTab_lineType);
            // defaultText keeps the XML label so restoreDefaultText can put it back after
            // setLineTypeText replaces the shown text.
            defaultText = lineTypeText = array.getString(R.styleable.LineTypeTab_lineTypeText);
            isGroup = array.getBoolean(R.styleable.LineTypeTab_isGroup, false);
            isNew = array.getBoolean(R.styleable.LineTypeTab_isNew, false);
            index = array.getString(R.styleable.LineTypeTab_index);
        } finally {
            array.recycle();
        }
    }

    /**
     * The selected entry is added first because StateListDrawable uses the first state set that
     * matches. The empty set matches every state, so it must come last as the fallback. This runs
     * from refresh and on every size change.
     */
    private void updateBackground() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, getSelectedDrawable());
        drawable.addState(new int[]{}, getNormalDrawable());
        setBackgroundDrawable(drawable);
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.widget_stock_line_type, this);
        titleText = findViewById(R.id.tv_text);
        arrowIcon = findViewById(R.id.iv_down);
        newIcon = findViewById(R.id.iv_new);
        titleText.setText(lineTypeText);
        if (isGroup()) {
            arrowIcon.setVisibility(View.VISIBLE);
        }
        if (isNew) {
            newIcon.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    /**
     * Built once and cached. Theme colours are read on each draw, so theme changes show without a
     * rebuild. The bottom strip is half of dividerHeight: for example, 1dp at density 2 gives 2px
     * / 2 = a 1px strip.
     */
    private Drawable getNormalDrawable() {
        if (normalDrawable == null) {
            normalDrawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, final Paint paint) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    //绘制背景
                    paint.setColor(ChartTheme.current.barStyle.backgroundColor);
                    canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                    //绘制底部分割线
                    paint.setColor(ChartTheme.current.barStyle.selectedColor);
                    canvas.drawRect(0, getBottom() - DisplayUtil.dpToPx(getResources(), ChartTheme.current.priceLineStyle.dividerHeight) / 2.0F, getWidth(), getBottom(), paint);
                }
            });
        }
        return normalDrawable;
    }

    /**
     * Theme values and orientation are copied into the shape when it is built, so refresh clears
     * this cache to pick up changes. Corners are rounded only in portrait.
     */
    private Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            boolean isLandscape = !isPortrait();
            IndicatorShape shape = new IndicatorShape();
            shape.setFillColor(ChartTheme.current.barStyle.selectedColor);
            shape.setStrokeWidth(DisplayUtil.dpToPx(getResources(), ChartTheme.current.barStyle.indicatorWidth));
            shape.setColor(ChartTheme.current.barStyle.indicatorColor);
            shape.setBottomOffset(ChartTheme.current.barStyle.indicatorBottomOffset);
            shape.setRounded(!isLandscape);
            selectedDrawable = new ShapeDrawable(shape);

        }
        return selectedDrawable;
    }

    /**
     * Picks the colour from the current selected state. setSelected later overrides the theme's
     * bold flag with the selection flag.
     */
    private void updateTextStyle() {
        int color = isSelected() ? ChartTheme.current.barStyle.selectedTextColor : ChartTheme.current.barStyle.textColor;
        setTextColor(color);
        setTextBold(ChartTheme.current.barStyle.textBold);
    }

    /**
     * Only a deselected group tab reverts its label, and only once the title view exists and an
     * XML label was given.
     */
    private void restoreDefaultText() {
        if (isGroup() && !isSelected() && titleText != null && defaultText != null) {
            titleText.setText(defaultText);
        }
    }

    private void setTextBold(boolean isBold) {
        titleText.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    public boolean isGroup() {
        return isGroup;
    }

    protected boolean isPortrait() {
        Configuration config = getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public String getCurrentIndex(){
        return TextUtils.isEmpty(index) ? "MA" : index;
    }

    /**
     * Converts the stored string through LineType.fromValue on every call; setLineType stores only
     * the raw string.
     */
    public LineType getLineType() {
        return LineType.fromValue(lineType);
    }

    public void refresh() {
        selectedDrawable = null;
        updateBackground();
        updateTextStyle();
    }

    /**
     * 180 turns the arrow over while the popup is open; 360 draws the same as no rotation.
     */
    public void setArrowRotated(boolean rotated) {
        if (rotated) {
            arrowIcon.setRotation(180);
        } else {
            arrowIcon.setRotation(360);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground();
    }

    /**
     * Runs only while a group tab is selected. updateTabSelection calls setSelected before this,
     * so the check sees the new state. For example, passing k15m shows that type's mapped label.
     */
    public void setContentText(LineType lineType) {
        if (isGroup() && isSelected()) {
            String text =  textByType.get(lineType);
            setLineTypeText(text == null ? "分钟" : text);
        }
    }

    public void setCurrentIndex(String index) {
        this.index = index;
    }

    public void setLineType(String lineType){
        this.lineType = lineType;
    }

    public void setLineTypeText(String text){
        this.lineTypeText = text;
        if(titleText != null){
            titleText.setText(text);
        }
    }

    /**
     * super runs first so that isSelected() inside updateTextStyle and restoreDefaultText sees the
     * new value. The final call makes a selected tab bold and an unselected tab normal, whatever
     * the theme says.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTextStyle();
        restoreDefaultText();
        setTextBold(selected);
    }

    /**
     * Skipped until the badge view is inflated. Otherwise it shows the badge and loads the
     * resource into it with Glide.
     */
    public void setTopRightImage(int iconRes){
        if(newIcon != null){
            isNew = true;
            newIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconRes).into(newIcon);
        }
    }

    /**
     * Inner class, so draw reads the enclosing tab's current width, bottom and edgeInset each time
     * it paints.
     */
    class IndicatorShape extends Shape {

        int fillColor;
        int color;
        float bottomOffset;
        float strokeWidth;
        boolean rounded;

        public void setFillColor(int color) {
            this.fillColor = color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setStrokeWidth(float width) {
            this.strokeWidth = width;
        }

        public void setBottomOffset(float offset) {
            this.bottomOffset = offset;
        }

        public void setRounded(boolean isRounded) {
            this.rounded = isRounded;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            //绘制指标
            paint.setColor(color);
            // The bar sits 3dp above the bottom edge, and bottomOffset dp sets its thickness. For
            // example, bottomOffset 2 at density 3 gives topY = bottom - 6 - 9 and bottomY =
            // bottom - 9, which is a 6px bar.
            float topY = getBottom() - DisplayUtil.dpToPx(getResources(), bottomOffset) - DisplayUtil.dpToPx(getResources(), 3);
            float bottomY =  getBottom() -  DisplayUtil.dpToPx(getResources(), 3);
            // When the tab is wider than edgeInset, the bar is edgeInset wide and centred. For
            // example, width 100 and edgeInset 24 give inset 38, so the bar runs from 38 to 62.
            if(edgeInset < getWidth()){
                float inset = (getWidth() - edgeInset) / 2f;
                // This drawRoundRect overload with float coordinates exists only from Lollipop on,
                // so older devices get a square bar.
                if(rounded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    canvas.drawRoundRect(inset, topY, getWidth() - inset, bottomY, 4.0f, 4.0f, paint);
                }else{
                    canvas.drawRect(inset, topY, getWidth() - inset, bottomY, paint);
                }
            }else{
                if(rounded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    canvas.drawRoundRect(0, topY, getWidth(), bottomY, 4.0f, 4.0f, paint);
                }else{
                    canvas.drawRect(0, topY, getWidth(), bottomY, paint);
                }
            }

        }
    }


}
