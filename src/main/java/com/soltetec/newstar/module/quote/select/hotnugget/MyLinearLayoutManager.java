/*
 * A LinearLayoutManager whose three constructors pass straight through; only the two overrides
 * change behavior.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局子项时忽略抛出的异常, 并关闭预测动画.
 */

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, RecyclerView skips its pre-layout pass, so
        // onLayoutChildren runs once per layout instead of twice.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failed layout pass ends silently, with no log or rethrow, so the exception never
        // reaches RecyclerView or the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {

        }
    }
}
