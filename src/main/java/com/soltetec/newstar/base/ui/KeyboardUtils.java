package com.soltetec.newstar.base.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Description:
 * 1. Software keyboard switch
 * 2. Judge whether the soft keyboard is open
 *
 */

public class KeyboardUtils {

    /**
     * Close soft keyboard
     *
     * @param view Context view
     */
    public static void hideKeyboard(View view) {
        // A null view is ignored. The keyboard is hidden for whichever window this view is
        // attached to.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Open soft keyboard
     *
     * @param v View to obtain focus
     */
    public static void showKeyboard(View v) {
        // v must not be null; unlike hideKeyboard there is no null check.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The input method shows only for a focused view, so focus is requested first. The 100
            // ms delay gives the focus change time to take effect before the show request.
            v.requestFocus();
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // looper thread, normally the main thread.
            new Handler().postDelayed(() ->
                    imm.showSoftInput(v, 0), 100);
        }
    }

    /**
     * Judge whether the soft keyboard is open
     */
    public static boolean isSoftKeyboardOpen(Activity activity) {
        int rootViewHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Any gap left after subtracting the navigation bar counts as open, even a negative one.
        // Example: decor 2340, frame bottom 2214, bar 126 gives 0, so closed. A frame bottom of
        // 1400 gives 814, so open.
        return rootViewHeight - rect.bottom - getNavigationBarHeight(activity) != 0;
    }

    /**
     * Get navigation bar height
     * @param activity Context activity
     * @return  navigation bar height
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //Obtain the height without navigation bar
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeightSansNavBar = metrics.heightPixels;
        //Obtain the height with navigation bar
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: usable 2214 and real 2340 give 126. Equal heights give 0, so the result is
        // never negative.
        if (realHeight > usableHeightSansNavBar) {
            return realHeight - usableHeightSansNavBar;
        } else {
            return 0;
        }
    }
}
