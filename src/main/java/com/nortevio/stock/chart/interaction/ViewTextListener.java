/*
 * Callback with a view's new and old text. EMPTY is an instance that ignores every change.
 */
package com.nortevio.stock.chart.interaction;

import android.view.View;

/**
 * 文字变化回调
 *
 */
public interface ViewTextListener {
    void onViewTextChanged(View view, String newText, String oldText);

    ViewTextListener EMPTY = new ViewTextListener() {
        @Override
        public void onViewTextChanged(View view, String newText, String oldText) {
            //do nothing
        }

    };
}
