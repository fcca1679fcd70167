/*
 * Base confirm dialog with an optional title, optional content and up to two buttons; subclasses
 * customise it through getLayoutResId(), updateContent() and the click hooks. Setters only store
 * values. show() calls super.show(), which runs onCreate and binds the views on the first show,
 * and then pushes the stored values to the views, so changes made while showing appear only at the
 * next show(). Empty text hides the matching view. A layout listener attached in show() and
 * removed on detach clamps the window height when the content grows.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 展示提示文本和确定和取消按钮弹窗
 */
public class SimpleDialog extends Dialog {

    /**
     * Static and shared by every instance and subclass, so changing it alters the height cap of
     * all of them.
     */
    protected static int maxHeightDp = 300;

    TextView titleView;
    TextView contentView;
    TextView leftButton;
    TextView rightButton;

    View container;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private String titleText;
    private String contentText;
    private String leftText;
    private String rightText;
    private Integer leftTextColor;
    private Integer rightTextColor;
    /**
     * Created once in initViews() so that the same instance can be added in show() and removed in
     * onDetachedFromWindow().
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    ViewGroup bottomContainer;
    private View firstDivider;
    private View secondDivider;

    public SimpleDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);

        // These defaults make both buttons visible; passing null or an empty string to a text
        // setter hides a button.
        rightText = context.getResources().getString(R.string.confirm);
        leftText = context.getResources().getString(R.string.cancel);
    }

    private View.OnLayoutChangeListener createLayoutListener() {
        return (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                adjustWindowHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    private void adjustWindowHeight(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                    int oldBottom) {
        ViewGroup.LayoutParams layoutParams = getWindow().getAttributes();
        // Clamps only and never enlarges. With maxHeightDp at 300 and density 2.0 the cap is 600
        // px, so an 800 px container sets the window to 600 px high at its current width. A 500 px
        // container is left alone.
        if (container.getHeight() > DensityUtils.dp2px(maxHeightDp)) {
            getWindow().setLayout(layoutParams.width, DensityUtils.dp2px(maxHeightDp));
        }
    }

    private void applyLeftColor() {
        // Null means no colour was set, so the layout's colour stays.
        if (leftTextColor != null && leftButton != null) {
            leftButton.setTextColor(leftTextColor);
        }
    }

    private void applyRightColor() {
        if (rightTextColor != null && rightButton != null) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    /**
     * Dialog's themed constructor wraps the given context in a ContextThemeWrapper, so this
     * unwraps one level to reach the context passed to the constructor and casts it to Activity.
     */
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof ContextThemeWrapper) {
            return (Activity) ((ContextThemeWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    protected void initViews() {
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.title);
        contentView = findViewById(com.lihang.R.id.content);
        leftButton = findViewById(com.lihang.R.id.left);
        rightButton = findViewById(com.lihang.R.id.right);
        bottomContainer = findViewById(com.soltetec.uranus.R.id.ll_bottom_container);
        firstDivider = findViewById(R.id.line2);
        secondDivider = findViewById(R.id.line3);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (leftClickListener != null) {
                    // The external listener runs before onLeftClick(), so it sees the dialog still
                    // showing, before the default dismiss.
                    leftClickListener.onClick(leftButton);
                }
                onLeftClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (rightClickListener != null) {
                    rightClickListener.onClick(rightButton);
                }
                // Same order as the left button: the external listener first, then the overridable
                // hook.
                onRightClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        layoutChangeListener = createLayoutListener();
    }

    /**
     * Default hook for both buttons; a subclass that overrides it and calls super keeps the
     * dismiss.
     */
    protected void onLeftClick() {
        dismiss();
    }

    protected void onRightClick() {
        dismiss();
    }

    protected int getLayoutResId() {
        return R.layout.dialog_simple;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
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
        setContentView(getLayoutResId());
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Container is null if the dialog was never created. Removing the listener on detach means
        // each show() adds it to a container that holds none from an earlier show.
        if (container != null) {
            container.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    protected void updateContent() {
        // Subclasses override this to supply fixed content; the base version hides the view when
        // content is null or empty.
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }
    }

    @Override
    public void show() {
        // Must come first, because onCreate runs inside it on the first show and binds the views
        // used below. The divider and button-row checks that follow read visibility set by the
        // update calls, so they must run after them.
        super.show();

        updateTitle();
        updateContent();
        updateLeftButton();
        updateRightButton();

        // 当左右按钮均显示时
        if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
            // The divider between the buttons shows only when both buttons are visible.
            secondDivider.setVisibility(View.VISIBLE);
        } else {
            secondDivider.setVisibility(View.GONE);
        }

        // Uses the same empty test as the button updates, so the whole button row goes away only
        // when both labels are empty.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
        }


        // listen to content changed
        container.addOnLayoutChangeListener(layoutChangeListener);
    }

    protected void updateLeftButton() {
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            applyLeftColor();
        }
    }

    protected void updateRightButton() {
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            applyRightColor();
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
}
