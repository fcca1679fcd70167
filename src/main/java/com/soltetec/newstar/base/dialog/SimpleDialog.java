/*
 * Message dialog with an optional title, content text and up to two buttons. Setters only store
 * values. show first lets Dialog build the views through onCreate, getLayoutId and initViews, and
 * then applies the stored title, content, button texts and styles, so a setter called after show
 * takes effect at the next show. A null or empty text hides its view, and the buttons default to
 * the confirm and cancel strings. Each click runs the caller's listener and then onLeftClick or
 * onRightClick, which dismiss the dialog unless a subclass overrides them.
 */
package com.soltetec.newstar.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleDialog extends Dialog {
    View container;
    ViewGroup bottomContainer;
    TextView titleView;
    TextView contentView;
    TextView leftButton;
    TextView rightButton;
    private View line2;
    private View line3;

    private String titleText;
    private String contentText;
    private String rightText;
    private String leftText;

    /**
     * Null keeps the colour from the layout; only setLeftColor and setRightColor set these.
     */
    private Integer leftColor;
    private Integer rightColor;
    /**
     * Applied to the content view only, on each show.
     */
    private int gravity = Gravity.CENTER;

    private boolean leftBold = true;
    private boolean rightBold = true;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnLayoutChangeListener layoutChangeListener;

    public SimpleDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * Caps the window at 300 dp tall, converted by DensityUtils, whenever the container lays out
     * taller, and keeps the current window width. Shorter content leaves the window height as it
     * is.
     */
    private View.OnLayoutChangeListener createLayoutListener() {
        return new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.LayoutParams params = getWindow().getAttributes();
                if (container.getHeight() > DensityUtils.dp2px(300.0F)) {
                    getWindow().
                            setLayout(params.width, DensityUtils.dp2px(300.0F));
                }
            }
        };
    }

    /**
     * The typeface is set on every call, so turning bold off takes effect; the colour is only set
     * when one was given.
     */
    private void applyLeftStyle() {
        if (leftButton != null) {
            TextPaint textPaint = leftButton.getPaint();
            textPaint.setTypeface(leftBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (leftColor != null) {
                leftButton.setTextColor(leftColor);
            }
        }
    }

    private void applyRightStyle() {
        if (rightButton != null) {
            TextPaint textPaint = rightButton.getPaint();
            textPaint.setTypeface(rightBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (rightColor != null) {
                rightButton.setTextColor(rightColor);
            }
        }
    }

    /**
     * Unwraps one ContextThemeWrapper layer; the cast throws ClassCastException when the remaining
     * context is not an Activity.
     */
    public Activity findActivity() {
        Context context = getContext();
        if (context instanceof ContextThemeWrapper) {
            return (Activity) ((ContextThemeWrapper) context).getBaseContext();
        }

        return (Activity) context;
    }

    /**
     * A subclass may return another layout, but it must contain every id that initViews and show
     * use.
     */
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }

    protected void initViews() {
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        bottomContainer = findViewById(R.id.ll_bottom_container);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        // The caller's listener gets the button, then onLeftClick runs; the instrumentation enter
        // and exit calls wrap both, and the click is reported for analytics afterwards.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (leftClickListener != null) {
                    leftClickListener.onClick(leftButton);
                }

                onLeftClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (rightClickListener != null) {
                    rightClickListener.onClick(rightButton);
                }

                onRightClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Built once per creation, attached in show and removed in onDetachedFromWindow.
        layoutChangeListener = createLayoutListener();
    }

    /**
     * 默认点击事件，关闭窗口
     */
    protected void onLeftClick() {
        dismiss();
    }

    /**
     * 默认点击事件，关闭窗口
     */
    protected void onRightClick() {
        dismiss();
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setLeftBold(boolean leftBold) {
        this.leftBold = leftBold;
    }

    /**
     * Boxed into leftColor, so any int, 0 included, counts as a chosen colour.
     */
    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // container is null when the dialog was never created.
        if (container != null) {
            container.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightBold(boolean rightBold) {
        this.rightBold = rightBold;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void show() {
        // Must come first: on the first show, super.show runs onCreate, which binds the views that
        // the update calls below use.
        super.show();
        updateTitle();
        updateContent();
        updateLeftButton();
        updateRightButton();
        // line3 is shown only when both buttons are visible.
        if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
            line3.setVisibility(View.VISIBLE);
        } else {
            line3.setVisibility(View.GONE);
        }
        // 如果左右按钮的文字都为空
        bottomContainer.setVisibility(TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        container.addOnLayoutChangeListener(layoutChangeListener);
    }

    protected void updateContent() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }
        contentView.setGravity(gravity);
    }

    protected void updateLeftButton() {
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            // The style is applied only while the button is shown.
            applyLeftStyle();
        }
    }

    protected void updateRightButton() {
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            applyRightStyle();
        }
    }

    protected void updateTitle() {
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
    }

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        // These defaults make both buttons visible; pass null or "" to a text setter to hide one.
        rightText = context.getResources().getString(R.string.confirm);
        leftText = context.getResources().getString(R.string.cancel);
    }
}
