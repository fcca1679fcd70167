/*
 * Shows short, centered toasts through one cached Toast built on the application context, so a new
 * message replaces the text of the toast in use instead of stacking a new one. Before each reuse,
 * ViewHelper resets the cached toast's view, and any exception thrown while showing is swallowed.
 */
package com.soltetec.newstar.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.soltetec.newstar.base.router.UserManager;
import com.soltetec.newstar.base.format.ViewHelper;

public class ToastUtils2 {

    private static Toast cachedToast;

    private static Toast obtainToast() {
        if (null == cachedToast) {
            // Created only once, with CENTER gravity and empty text; every later call reuses this
            // instance.
            cachedToast = Toast.makeText(UserManager.Companion.getApplication(), "", Toast.LENGTH_SHORT);
            cachedToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            ViewHelper.resetView(cachedToast.getView());
        }
        return cachedToast;
    }

    /**
     * 显示文字
     *
     * @param text 文本
     */
    public static void showToast(String text) {
        try {
            Toast toast = obtainToast();
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示文字
     *
     * @param res 文字资源id
     */
    public static void showResourceToast(Context context, int res) {
        // A null context means nothing is shown.
        if (null != context) {
            showToast(context.getString(res));
        }
    }

    /**
     * 显示文字
     *
     * @param text 文本
     */
    public static void showTextToast(Context context, String text) {
        // The context argument is ignored; this behaves exactly like showToast.
        showToast(text);
    }
}
