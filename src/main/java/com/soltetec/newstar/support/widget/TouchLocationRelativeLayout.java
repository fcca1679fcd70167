package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports where each touch goes down, before its children get the touch; the
 * search and chat screens use it to hide the keyboard on taps outside the input.
 */
public class TouchLocationRelativeLayout extends RelativeLayout {

    public interface TouchLocCallBack {
        void onTouchLocation(float x, float y);
    }

    private TouchLocCallBack touchLocCallBack;

    public TouchLocationRelativeLayout(Context context) {
        super(context);
    }

    public TouchLocationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLocationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchLocCallBack(TouchLocCallBack touchLocCallBack) {
        this.touchLocCallBack = touchLocCallBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocCallBack != null) {
            touchLocCallBack.onTouchLocation(ev.getRawX(), ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }
}
