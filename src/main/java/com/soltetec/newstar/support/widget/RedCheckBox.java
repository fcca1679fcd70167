/*
 * Toggle view built around a checked text view, with a label read from an XML attribute. Each
 * click flips the inner view's state and copies it into the checked field. It then notifies the
 * registered listener, restyles the view red when checked or grey when unchecked, and reports the
 * click to the analytics helper. setCheckState changes the state without restyling or notifying.
 * The inner view is looked up in onFinishInflate, so the state methods need inflation to have
 * finished.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * CheckBox，分为选中、非选中两种状态
 */
public class RedCheckBox extends FrameLayout {

    private String text;

    private AppCompatCheckedTextView checkedTextView;

    /**
     * Mirrors the inner view's checked state and is updated by both a click and setCheckState.
     * isChecked reads this field, not the inner view.
     */
    private boolean checked;

    private Drawable selectedDrawable;

    private Drawable addDrawable;

    /**
     * Null means no callback is made on click.
     */
    OnCheckClickListener checkClickListener;

    public RedCheckBox(Context context, AttributeSet attrs){
        this(context, attrs, -1);

    }

    public RedCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //get attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RedCheckBox);

        // Index 0 of R.styleable.RedCheckBox. The result is null when the attribute is absent,
        // which leaves the label empty.
        text = typedArray.getString(0);
        typedArray.recycle();
        initViews();

    }

    private void initViews(){
        // The children are attached in the constructor, so they already exist when onFinishInflate
        // looks for them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_red_check_box, this, true);

        selectedDrawable = getResources().getDrawable(R.mipmap.ic_hot_nugget_selected);
        // Bounds are set to the drawable's minimum size; for example, a 48×48 image gets the
        // bounds (0, 0, 48, 48).
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());

        addDrawable = getResources().getDrawable(R.mipmap.ic_hot_nugget_add);

        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkedTextView = findViewById(R.id.cb);
        checkedTextView.setText(text);
        checkedTextView.setOnClickListener(view -> onCheckClick(view));
    }

    @SensorsDataInstrumented
    private void onCheckClick(View view){
        // Toggling comes first, so the checked field and the listener both see the new state.
        checkedTextView.setChecked(!checkedTextView.isChecked());
        checked = checkedTextView.isChecked();
        // The listener runs before the restyle, so at that moment the view still shows the
        // previous colors.
        if (checkClickListener != null){
            checkClickListener.onCheckClicked(this);
        }
        if (checkedTextView.isChecked()){//checked
            setSelectedStyle();
        }else{
            setUnselectedStyle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setUnselectedStyle() {
        checkedTextView.setTextColor(getResources().getColor(com.soltetec.newstar.support.R.color.color_333333));
        checkedTextView.setBackgroundColor(getResources().getColor(R.color.common_divider_gray));
    }

    private void setSelectedStyle() {
        checkedTextView.setTextColor(getResources().getColor(R.color.common_brand_red));
        checkedTextView.setBackgroundResource(R.drawable.icon_hot_nugget_selected);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setRedCheckBoxClickListener(OnCheckClickListener listener){
        checkClickListener = listener;
    }

    /**
     * Neither the colors nor the listener are touched here, so the styling stays as it was after
     * the last click.
     */
    public void setCheckState(boolean checked){
        this.checked = checked;
        checkedTextView.setChecked(checked);

    }

    /**
     * The box passes itself so that one listener can serve several boxes and read each box's
     * isChecked.
     */
    public interface OnCheckClickListener{
        void onCheckClicked(RedCheckBox redCheckBox);
    }

}
