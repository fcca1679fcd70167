/*
 * Builds a title bar by inflating a layout into itself, finding its parts by id through a
 * per-instance cache. It then reads the TitleBar XML attributes and pushes each one through the
 * same public setters that callers use later. initViews runs from the constructor, so a subclass's
 * getTitleBarLayout is called before that subclass's own field initialisers run. Every setter
 * checks its view for null, so a layout lacking an id ignores those calls. Each side's visibility
 * is a bit flag: 1 for the icon, 2 for the text.
 */
package com.nortevio.appframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.appframework.R;

/**
 * 标题栏: left icon/text, centre title with an optional small title, right icon/text. Subclasses
 * bring their own layout through {@link #getTitleBarLayout()} with the same view ids.
 */
public class TitleBar extends LinearLayout {

    /** Bit flags of the left and right sides: 1 icon, 2 text, 3 both, 0 none. */
    private static final int LEFT_ICON = 1;
    /**
     * LEFT_ICON is 1 and LEFT_TEXT is 2, so a flag of 3 shows both.
     */
    private static final int LEFT_TEXT = 1 << 1;
    /**
     * The right side uses the same bit values as the left.
     */
    private static final int RIGHT_ICON = 1;
    private static final int RIGHT_TEXT = 1 << 1;

    private View titleBarContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private TextView smallTitleText;
    private ImageView rightIcon;
    private TextView rightText;

    /**
     * Maps a view id to its view; it is built on the first lookup.
     */
    private SparseArray<View> viewCache;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Attributes are read after initViews, so the setters below already have views to act on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = a.getString(R.styleable.TitleBar_bar_title);
        int titleBarBgColor = a.getColor(R.styleable.TitleBar_bar_background_color, Color.WHITE);
        // -1 marks a size that was not given; setTextSize skips it, and the layout's own size
        // stays.
        float titleTextSize = a.getDimension(R.styleable.TitleBar_bar_title_text_size, -1f);
        int titleTextColor = a.getColor(R.styleable.TitleBar_bar_title_text_color, Color.BLACK);
        String smallTitle = a.getString(R.styleable.TitleBar_bar_small_title);
        float smallTitleTextSize = a.getDimension(R.styleable.TitleBar_bar_small_title_text_size, -1f);
        int smallTitleTextColor = a.getColor(R.styleable.TitleBar_bar_small_title_text_color, Color.BLACK);
        boolean showSmallTitle = a.getBoolean(R.styleable.TitleBar_bar_is_show_small_title, false);
        boolean isCenterTitleBold = a.getBoolean(R.styleable.TitleBar_bar_is_center_title_bold, false);
        String leftTextValue = a.getString(R.styleable.TitleBar_left_text);
        float leftTextSize = a.getDimension(R.styleable.TitleBar_left_text_size, -1f);
        int leftTextColor = a.getColor(R.styleable.TitleBar_left_text_color, Color.BLACK);
        // -1 marks no icon; setLeftIcon skips it and keeps the layout's drawable.
        int leftIconRes = a.getResourceId(R.styleable.TitleBar_left_icon, -1);
        String rightTextValue = a.getString(R.styleable.TitleBar_right_text);
        float rightTextSize = a.getDimension(R.styleable.TitleBar_right_text_size, -1f);
        int rightTextColor = a.getColor(R.styleable.TitleBar_right_text_color, Color.BLACK);
        int rightIconRes = a.getResourceId(R.styleable.TitleBar_right_icon, -1);
        // The left side defaults to 1 (icon only); the right side defaults to 0, which hides both
        // right views.
        int leftVisibility = a.getInt(R.styleable.TitleBar_left_show, LEFT_ICON);
        int rightVisibility = a.getInt(R.styleable.TitleBar_right_show, 0);
        // All values are copied out above, since a TypedArray must not be used after recycle.
        a.recycle();

        setTitle(title);
        setTitleColor(titleTextColor);
        setTitleBarBgColor(titleBarBgColor);
        setTextSize(titleText, titleTextSize);
        // Fake bold is drawn by the paint, so no bold typeface is needed; it is applied only when
        // the attribute asks for it and the title view exists.
        if (isCenterTitleBold && titleText != null) {
            titleText.getPaint().setFakeBoldText(true);
        }
        setSmallTitle(smallTitle);
        setSmallTitleColor(smallTitleTextColor);
        setTextSize(smallTitleText, smallTitleTextSize);
        setSmallTitleShow(showSmallTitle);
        setLeftText(leftTextValue);
        setLeftTextColor(leftTextColor);
        setTextSize(leftText, leftTextSize);
        setLeftIcon(leftIconRes);
        setRightText(rightTextValue);
        setRightTextColor(rightTextColor);
        setTextSize(rightText, rightTextSize);
        setRightIcon(rightIconRes);
        // Visibility is set last, overriding what the layout declared for the left and right
        // views.
        setLeftMode(leftVisibility);
        showRight(rightVisibility);
    }

    protected int getTitleBarLayout() {
        return R.layout.widget_title_bar;
    }

    protected void initViews(Context context) {
        int layout = getTitleBarLayout();
        // A subclass returning 0 inflates nothing and leaves every view field null, which makes
        // all setters no-ops.
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
            // Each cast below expects that id to be an ImageView or TextView in the layout;
            // another view type throws ClassCastException.
            titleBarContainer = getCachedView(R.id.fl_title_bar_container);
            leftIcon = (ImageView) getCachedView(R.id.iv_title_left);
            leftText = (TextView) getCachedView(R.id.tv_title_left);
            titleText = (TextView) getCachedView(R.id.tv_title_center);
            smallTitleText = (TextView) getCachedView(R.id.tv_small_title_center);
            rightIcon = (ImageView) getCachedView(R.id.iv_title_right);
            rightText = (TextView) getCachedView(R.id.tv_title_right);
        }
    }

    /**
     * Searches this bar's hierarchy with findViewById only when the cache has no entry. A missing
     * id stores null, so it is searched again on the next call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * The size is applied in pixels because TypedArray.getDimension already converts the XML value
     * to px; -1 means leave the size as it is.
     */
    private static void setTextSize(TextView view, float px) {
        if (view != null && px != -1f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public ImageView getIvLeft() {
        return leftIcon;
    }

    public TextView getTvLeft() {
        return leftText;
    }

    public TextView getTvTitle() {
        return titleText;
    }

    public ImageView getIvRight() {
        return rightIcon;
    }

    public TextView getTvRight() {
        return rightText;
    }

    /** Shows the left icon (bit 1) and/or the left text (bit 2). */
    public void setLeftMode(int flag) {
        // Example: flag 2 gives 2 & 1 = 0, so the icon is GONE, and 2 & 2 = 2, so the text is
        // VISIBLE.
        if (leftIcon != null) {
            leftIcon.setVisibility((flag & LEFT_ICON) == LEFT_ICON ? View.VISIBLE : View.GONE);
        }
        if (leftText != null) {
            leftText.setVisibility((flag & LEFT_TEXT) == LEFT_TEXT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same bit rule as setLeftMode, applied to the right views; 0 hides both.
     */
    public void showRight(int flag) {
        if (rightIcon != null) {
            rightIcon.setVisibility((flag & RIGHT_ICON) == RIGHT_ICON ? View.VISIBLE : View.GONE);
        }
        if (rightText != null) {
            rightText.setVisibility((flag & RIGHT_TEXT) == RIGHT_TEXT ? View.VISIBLE : View.GONE);
        }
    }

    public void setBg(int res) {
        // -1 stands for no resource and is ignored.
        if (res != -1 && titleBarContainer != null) {
            titleBarContainer.setBackgroundResource(res);
        }
    }

    public void setBgColor(int color) {
        if (titleBarContainer != null) {
            titleBarContainer.setBackgroundColor(color);
        }
    }

    /**
     * Same effect as setBgColor; the constructor uses this one for the background attribute.
     */
    public void setTitleBarBgColor(int color) {
        if (titleBarContainer != null) {
            titleBarContainer.setBackgroundColor(color);
        }
    }

    public void setLeftIcon(int imgRes) {
        // -1 is the constructor's no-icon value and keeps the current drawable.
        if (imgRes != -1 && leftIcon != null) {
            leftIcon.setImageResource(imgRes);
        }
    }

    public void setLeftIconAction(OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    public void setLeftText(String text) {
        if (leftText != null) {
            leftText.setText(text);
        }
    }

    public void setLeftTextColor(int color) {
        if (leftText != null) {
            leftText.setTextColor(color);
        }
    }

    public void setLeftTextAction(OnClickListener listener) {
        if (leftText != null) {
            leftText.setOnClickListener(listener);
        }
    }

    public void setRightIcon(int imgRes) {
        if (imgRes != -1 && rightIcon != null) {
            rightIcon.setImageResource(imgRes);
        }
    }

    /**
     * Takes a View visibility constant directly, unlike showRight's bit flags; a later showRight
     * call overrides it.
     */
    public void setRightIconVisibility(int visibility) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibility);
        }
    }

    public void setRightIconAction(OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    public void setRightTextAction(OnClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    public void setTitle(int titleRes) {
        // Resolves the string and goes through the String overload; an unknown id throws
        // Resources.NotFoundException.
        setTitle(getContext().getString(titleRes));
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    public void setSmallTitle(String title) {
        if (smallTitleText != null) {
            smallTitleText.setText(title);
        }
    }

    public void setSmallTitleColor(int color) {
        if (smallTitleText != null) {
            smallTitleText.setTextColor(color);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden small title frees its space.
     */
    public void setSmallTitleShow(boolean show) {
        if (smallTitleText != null) {
            smallTitleText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
