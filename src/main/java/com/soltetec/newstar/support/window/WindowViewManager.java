/*
 * Places one floating view by left and top margins. FloatWindowManager chooses ActivityViewManager
 * or FloatingViewManager by display mode.
 */
package com.soltetec.newstar.support.window;

import android.view.View;

/**
 * 抽象的窗口view管理
 */
public interface WindowViewManager {
    void addView(View view, int leftMargin, int topMargin);

    int getLeftMargin();

    void updatePosition(int leftMargin, int topMargin);

    int getTopMargin();

    void removeView(View view);
}
