/*
 * Shows centered toasts from the application context. showToast reuses one cached Toast, so a new
 * message replaces the text of the one on screen, while showPickStockToast inflates a fresh
 * custom-view toast on every call.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.ViewHelper;
import com.soltetec.newstar.module.NBApplication;

/**
 * Toast调用工具
 *
 */
public class ToastUtils2 {
    /**
     * Created and touched only through getToast, which showToast calls after its main-thread
     * check.
     */
    private static Toast toast;

    private static Toast getToast(){
        if (toast == null) {
            toast = Toast.makeText(NBApplication.getInstance2(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            ViewHelper.resetView(toast.getView());
        }
        return toast;
    }

    public static void showToast(String message) {
        // Calls from any other thread are dropped silently rather than posted.
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        try {
            Toast toast = getToast();
            toast.setText(message);
            toast.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * This method has no main-thread check, and the layout root must be a TextView, since it is
     * cast.
     */
    public static void showPickStockToast(String message) {
        NBApplication app = NBApplication.getInstance2();
        Toast toast = new Toast(app);
        LayoutInflater inflater = LayoutInflater.from(app);
        TextView tip = (TextView) inflater.inflate(R.layout.layout_toast_pick_stock, null);
        tip.setText(message);
        toast.setView(tip);
        toast.setGravity(Gravity.CENTER, 0, 40);
        toast.show();
    }

    public static void showToastResource(Context context,int message) {
        if (context == null) return;
        String text = context.getString(message);
        showToast(text);
    }

    /**
     * The context is ignored; only the text is used.
     */
    public static void showToastMessage(Context context, String text) {
        showToast(text);
    }
}
