/*
 * Shows the floating view inside an Activity's decor view and moves it by editing its FrameLayout
 * margins. addView must run first, because it stores the view and the layout params that the
 * getters and updatePosition use. decorView is set only when the context is an Activity.
 */
package com.soltetec.newstar.support.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActivityViewManager implements WindowViewManager {
    private Context context;
    private ViewGroup decorView;
    private FrameLayout.LayoutParams layoutParams;
    private View floatView;

    public ActivityViewManager(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
    }


    @Override
    public void addView(View view, int leftMargin, int topMargin) {
        floatView = view;
        // The decor view gives the added child FrameLayout params, which the cast on the next line
        // relies on.
        decorView.addView(view);
        layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
    }

    @Override
    public int getLeftMargin() {
        return layoutParams.leftMargin;
    }

    @Override
    public void updatePosition(int leftMargin, int topMargin) {
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        // Reassigning the params makes the new margins take effect at the next layout pass.
        floatView.setLayoutParams(layoutParams);
    }

    @Override
    public int getTopMargin() {
        return layoutParams.topMargin;
    }

    @Override
    public void removeView(View view) {
        decorView.removeView(view);
    }
}
