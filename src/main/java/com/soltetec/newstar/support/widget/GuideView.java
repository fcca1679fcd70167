/*
 * A full-screen guide overlay that walks through a list of steps, each giving a background
 * drawable and a placement for the next button. showSteps resets to the first step, and each next
 * click advances one step. Going past the last step, or pressing close, dismisses the overlay: it
 * notifies the finish listener with the stored message, recycles the background and hides the
 * view. The close and next buttons are created in code once XML inflation finishes, so showSteps
 * needs a view inflated from XML.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.BitmapRecycleUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Description：
 * 每一步都可以设置 背景，下一步按钮的 位置和margin
 */


@NBSInstrumented
public class GuideView extends FrameLayout implements View.OnClickListener {


    /**
     * One page of the guide: gravity and margin (in pixels) place the next button, and
     * backgroundRes is the overlay drawable. A value of -1 in either placement field selects the
     * default bottom placement; unset fields are 0, which places the button bottom-centred with no
     * margin.
     */
    public static class Step {
        public int gravity;
        public int margin;
        public int backgroundRes;


    }

    /**
     * 关闭按钮的ID
     */
    int closeButtonId = 1001;

    /**
     * 下一步按钮的ID
     */
    int nextButtonId = 1002;

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ArrayList<Step> steps;
    private OnFinishListener finishListener;
    private Button nextButton;
    private int stepIndex;
    private String finishMessage;
    private String pendingText;

    private void dismiss() {
        // The listener runs before the background is recycled and the view hidden.
        if (null != finishListener) {
            finishListener.onFinish(finishMessage);
        }
        clearBackground();
        setVisibility(GONE);
    }

    private void addCloseButton() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(closeButtonId);
        LayoutParams lp = new LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.guide_close_img_widh),
                getContext().getResources().getDimensionPixelSize(R.dimen.guide_close_img_widh));
        // The close image sits at the top right, with the same margin from the top and right
        // edges.
        lp.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.guide_close_image_margin), getContext().getResources().getDimensionPixelSize(R.dimen.guide_close_image_margin), 0);
        lp.gravity = Gravity.RIGHT;
        imageView.setImageResource(R.mipmap.guide_close);
        imageView.setLayoutParams(lp);
        addView(imageView);
        imageView.setOnClickListener(this);
    }

    private void addNextButton() {
        nextButton = new Button(getContext());
        nextButton.setId(nextButtonId);
        nextButton.setTextColor(getContext().getResources().getColor(com.soltetec.newstar.support.R.color.color_white));

        nextButton.setBackgroundResource(R.drawable.selector_guide_btn);
        nextButton.setTextSize(15);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setText(getContext().getResources().getString(R.string.permission_alert_next));
        LayoutParams lp = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.guide_btn_width), getContext().getResources().getDimensionPixelSize(R.dimen.guide_btn_height));
        nextButton.setLayoutParams(lp);
        // The button starts in the default position; showStep moves it for each step.
        setButtonLayout(-1, -1);
        addView(nextButton);
        nextButton.setOnClickListener(this);
    }

    private void clearBackground() {
        Drawable drawable = getBackground();
        if (drawable != null) {
            // The background is detached before its drawable is recycled, so the view is not left
            // holding the recycled drawable.
            setBackgroundResource(0);
            BitmapRecycleUtils.recycleDrawable(drawable);
        }
    }

    private void setButtonLayout(int gravity, int margin) {
        LayoutParams layoutParams = (LayoutParams) nextButton.getLayoutParams();
        // Gravity.TOP with margin 40 gives a top-centred button with topMargin 40; any other
        // gravity puts the margin on the bottom instead, and -1 in either value uses the default
        // bottom dimension.
        if (gravity == -1 || margin == -1) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.default_guide_btn_bottm_margin);
        } else {
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            if (gravity == Gravity.TOP) {
                layoutParams.topMargin = margin;
            } else {
                layoutParams.bottomMargin = margin;
            }
        }
        nextButton.setLayoutParams(layoutParams);
    }


    private void showStep(int index) {
        // On the last step the label becomes the got-it text; steps must hold at least one entry,
        // because the step at index is read without a check.
        if (index == steps.size() - 1) {
            nextButton.setText(getContext().getResources().getString(R.string.text_got_it));
        }
        setButtonLayout(steps.get(index).gravity, steps.get(index).margin);
        clearBackground();
        setBackgroundResource(steps.get(index).backgroundRes);
        setVisibility(VISIBLE);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == nextButtonId) {
            //点击下一步按钮
            if (null != steps) {
                // With three steps, clicks move the index to 1, 2, then 3, which is past the end
                // and dismisses.
                stepIndex++;
                if (stepIndex < steps.size()) {
                    showStep(stepIndex);
                } else {
                    //退出显示
                    dismiss();
                }
                if (!TextUtils.isEmpty(pendingText)) {

                }
            }
        }
        // Both id checks run on every click, but the ids differ, so at most one branch acts.
        if (v.getId() == closeButtonId) {
            dismiss();
            if (!TextUtils.isEmpty(pendingText)) {

            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are added after the XML children, so they draw above them.
        addCloseButton();
        addNextButton();
    }

    /**
     * Shows the first of the steps; finishMessage is handed to the finish listener at the end.
     */
    public void showSteps(ArrayList<Step> steps, String finishMessage) {
        this.steps = steps;
        this.finishMessage = finishMessage;
        // The index resets so a reused view starts again at step 0.
        stepIndex = 0;
        showStep(0);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }

    public interface OnFinishListener {

        void onFinish(String message);

    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
