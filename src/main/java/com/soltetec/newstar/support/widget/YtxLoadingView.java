/*
 * Centered spinning image with a caption underneath, whose visibility is tied to the animation.
 * setVisibility(VISIBLE) starts the rotation, and any other value stops it and forces GONE. The
 * image comes from the first styleable attribute, or a built-in drawable when none is given. The
 * view registers itself as the drawable's callback and also serves as the Runnable that
 * stopLoading and detach unschedule.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.support.core.utils.DensityUtils;
import com.soltetec.newstar.R;

public class YtxLoadingView extends RelativeLayout implements Runnable{

    private TextView loadingText;
    private ImageView loadingImage;

    private BitmapDrawable loadingDrawable;
    private RotateAnimation rotateAnimation;

    private LoadingCompleteListener loadingListener = null;

    public YtxLoadingView(Context context) {
        this(context, null);
    }

    public YtxLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defStyle = 0;
        // readAttributes must run before createViews, which relies on loadingDrawable and
        // rotateAnimation being loaded first.
        this.init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        readAttributes(attrs, defStyle);

        createViews();
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray array = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.YtxLoadingView,
                defStyle, 0);

        //加载圈图片
        loadingDrawable = (BitmapDrawable) array.getDrawable(0);

        // The cast requires loading_rotation to be a single rotate animation, not a set.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this.getContext(),R.anim.loading_rotation);
        array.recycle();
    }

    private void createViews() {
        //定义图片控件属性
        loadingImage = new ImageView(getContext());
        ViewGroup.LayoutParams layoutParamsImg = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        ((LayoutParams)layoutParamsImg).addRule(CENTER_IN_PARENT,-1);
        loadingImage.setLayoutParams(layoutParamsImg);

        if (loadingDrawable == null){// 如果没有定义图片，就用控件库的
            loadingDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.loading);
        }
        // With this view as callback, unscheduleSelf(this) removes this view's own Runnable from
        // the drawable's schedule.
        loadingDrawable.setCallback(this);
        loadingImage.setImageDrawable(loadingDrawable);
        this.addView(loadingImage);

        //定义文字控件属性
        loadingText = new TextView(getContext());
        loadingText.setText(R.string.loading_text);
        loadingText.setTextColor(Color.parseColor("#8f8f8f"));
        this.addView(loadingText);

        //判断图片控件是否设置了ID，没设置就给他一个默认的
        if (loadingImage.getId() == NO_ID){
            loadingImage.setId(R.id.loading_view);
        }

        //设置文字控件位置
        ViewGroup.LayoutParams layoutParamsTv = loadingText.getLayoutParams();
        ((LayoutParams)layoutParamsTv).addRule(BELOW , loadingImage.getId());
        ((LayoutParams)layoutParamsTv).addRule(CENTER_HORIZONTAL,-1);
        ((LayoutParams)layoutParamsTv).topMargin = DensityUtils.dpToPx(getResources(),15f);
        loadingText.setLayoutParams(layoutParamsTv);

        // A new view is visible by default, so the spinner starts at construction.
        if (this.getVisibility() == VISIBLE){
            startLoading();
        }
    }

    private void setVisibilityInternal(int visibility){
        // Calls super directly. Going through the overridden setVisibility would call startLoading
        // or stopLoading again and recurse.
        super.setVisibility(visibility);
    }

    public void stopLoading(){
        loadingDrawable.unscheduleSelf(this);
        loadingImage.clearAnimation();
        // GONE, not INVISIBLE, so the view stops taking layout space. The completion listener is
        // cleared as well.
        this.loadingListener = null;
        setVisibilityInternal(GONE);
    }

    public void startLoading(){
        setVisibilityInternal(VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingDrawable.unscheduleSelf(this);
    }

    @Override
    public void run() {
        stopLoading();
        if (loadingListener != null){
            loadingListener.onComplete();
        }
    }

    public void setLoadingText(String text){
        loadingText.setText(text);
    }

    public void setLoadingText(int textRes) {
        loadingText.setText(textRes);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE is treated like GONE, since every value other than VISIBLE stops loading.
        if(visibility == View.VISIBLE) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    public interface LoadingCompleteListener {
        void onComplete();
    }
}
