/*
 * A pull-to-refresh header for the smartrefresh RefreshHeader interface. A 35 dp indicator image,
 * bottom-centred on a transparent background, grows with the pull. It starts its animated drawable
 * when refreshing begins and stops it when refreshing finishes or the layout returns to the None
 * state. Callbacks the header does not use are left empty.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.soltetec.newstar.support.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@Deprecated
public class HeaderRefreshView extends RelativeLayout implements RefreshHeader {

    private ImageView indicatorView;

    public HeaderRefreshView(Context context) {
        this(context, null);
    }

    public HeaderRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER | Gravity.BOTTOM);
        setBackgroundColor(Color.parseColor("#00000000"));
        // 35 dp is converted to pixels for the current screen density, for both width and height.
        LayoutParams layoutParams = new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        indicatorView = new ImageView(getContext());
        indicatorView.setImageResource(R.drawable.anim_drop_loading);
        indicatorView.setLayoutParams(layoutParams);
        addView(indicatorView);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Scale follows the pull fraction, capped at 1.2: a pull of 0.5 shows the icon at half
        // size, and a pull of 1.5 stays at 1.2.
        percent = percent > 1.2f ? 1.2f : percent;
        // Visibility is restored here because onFinish hides the indicator.
        indicatorView.setVisibility(VISIBLE);
        indicatorView.setScaleX(percent);
        indicatorView.setScaleY(percent);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = indicatorView.getDrawable();
        // Only an Animatable drawable can be stopped; any other drawable is just hidden.
        if (drawable instanceof Animatable) {
            Animatable animatableDrawable = (Animatable) drawable;
            animatableDrawable.stop();
        }
        indicatorView.setVisibility(GONE);
        // The return value is the delay in milliseconds before the layout closes the header, so 0
        // closes it at once.
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The indicator is shown again in case a previous finish hid it, and then the animation
        // starts as the refresh begins.
        indicatorView.setVisibility(VISIBLE);
        Drawable drawable = indicatorView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatableDrawable = (Animatable) drawable;
            animatableDrawable.start();
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, so onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldValue, @NonNull RefreshState newValue) {
        switch (newValue) {
            // Only the None state acts here; it stops an animation that may still be running.
            case None:
                Drawable drawable = indicatorView.getDrawable();
                if (drawable instanceof Animatable) {
                    Animatable animatableDrawable = (Animatable) drawable;
                    animatableDrawable.stop();
                }
                break;
            default:
                break;
        }
    }
}
