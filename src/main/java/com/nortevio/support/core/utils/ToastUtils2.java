/*
 * Shows centred short toasts through one shared static Toast. The first call creates it, and later
 * calls reuse it, changing only its text before showing it again.
 */
package com.nortevio.support.core.utils;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

/**
 * 提示信息的封装类
 */
public class ToastUtils2 {

    public static Toast toast;

    private static Context toAppContext(Context context) {
        // The Toast is built from the application context when one exists, otherwise from the
        // given context.
        Context app = context instanceof Application ? context : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        return app;
    }

    public static void showToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(toAppContext(context), content, Toast.LENGTH_SHORT);
        } else {
            // Detaches the reused toast's view from any current parent. A null view or parent is
            // left alone.
            removeFromParent(toast.getView());
            toast.setText(content);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void removeFromParent(View view) {
        ViewParent parent = view == null ? null : view.getParent();

        if (parent == null) {
            return;
        }

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
