/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text, and empties the field when that icon is tapped. The view registers itself as its own
 * touch, focus and text listener. The public touch and focus setters only store a caller's
 * listener, which the view's own handlers call afterwards, so a caller cannot displace the clear
 * behaviour.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;

import com.soltetec.newstar.R;

/**
 * 带删除Icon方法的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;

    private View.OnTouchListener userTouchListener;
    private View.OnFocusChangeListener userFocusListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GGtClearEditText);
        // Index 0 of the GGtClearEditText styleable selects the icon; without it, the default
        // mipmap is used.
        int iconResId = ta.getResourceId(0, R.mipmap.ggt_ic_edit_clear);
        ta.recycle();

        clearIcon = DrawableCompat.wrap(getResources().getDrawable(iconResId));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is used because this class's own setOnTouchListener and setOnFocusChangeListener
        // only save a caller's listener and would not register these handlers.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);

        //屏蔽长按弹出复制粘贴等
        setLongClickable(false);
    }

    /**
     * The drawable's own visible flag is the state onTouch reads. The left, top and bottom
     * compound drawables are kept, and only the right slot changes.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? clearIcon : null, compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (null != userFocusListener) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (clearIcon.isVisible()) {
            int x = (int) event.getX();
            // The hit zone is the icon's width just inside the right padding. With width 600,
            // padding 20 and a 48 px icon, any x above 532 counts.
            if (x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setError(null);
                    setText("");
                }
                // Every event in the zone is consumed, so neither the caller's listener nor the
                // EditText's own handling sees it. The text is cleared only on ACTION_UP, and
                // setText("") triggers onTextChanged, which hides the icon.
                return true;
            }
        }

        // Returns false when no caller listener is set, which lets the normal EditText touch
        // handling run.
        return null != userTouchListener && userTouchListener.onTouch(v, event);
    }


    public void setClearIcon(@DrawableRes int iconResId) {
        clearIcon = DrawableCompat.wrap(getResources().getDrawable(iconResId));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        userFocusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        userTouchListener = onTouchListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
