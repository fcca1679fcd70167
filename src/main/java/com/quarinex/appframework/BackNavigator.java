/*
 * Handles a back request for one activity. goBack first hides the soft keyboard; then, for a
 * FragmentActivity, it offers the event to the fragment in the container, and either pops the
 * fragment back stack or finishes the activity. An activity or fragment implementing BackHandler
 * can claim the event by returning true from isBackHandled, which stops the pop or finish.
 * popBackStackOrFinish is static, so fragments can call it without a navigator.
 */
package com.quarinex.appframework;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 处理系统返回事件
 */
public class BackNavigator {

    /**
     * Returning true means the implementer consumed the back event and no pop or finish follows.
     */
    public interface BackHandler {
        boolean isBackHandled();
    }

    private Activity activity;

    public BackNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only an activity that is a BackHandler and returns true is kept open; every other activity
     * is finished.
     */
    private static void finishActivity(Activity activity) {
        if (activity instanceof BackHandler) {
            BackHandler handler = (BackHandler) activity;
            if (!handler.isBackHandled()) {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    private static void popFragmentOrFinish(FragmentActivity activity) {
        // Looks up the fragment in the container through FragmentUtils. With no fragment, or with
        // a fragment that is not a BackHandler, control falls straight through to popping or
        // finishing.
        Fragment fragment = FragmentUtils.findCurrentFragment(activity.getSupportFragmentManager());
        if (fragment != null) {
            // Fragment消费了事件，不再处理
            if (fragment instanceof BackHandler) {
                if (!((BackHandler) fragment).isBackHandled()) {
                    popBackStackOrFinish(activity);
                }
            } else {
                popBackStackOrFinish(activity);
            }
        } else {
            popBackStackOrFinish(activity);
        }
    }

    public static void popBackStackOrFinish(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Pops only when more than one entry exists, so the last entry is never popped. For
        // example, a count of 2 pops to 1, while a count of 1 or 0 finishes the activity.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            FragmentUtils.popBackStack(activity.getSupportFragmentManager());
        } else {
            finishActivity(activity);
        }
    }

    private void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from.
        if (focus == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void goBack() {
        hideKeyboard();

        if (activity instanceof FragmentActivity) {
            popFragmentOrFinish((FragmentActivity) activity);
        } else {
            finishActivity(activity);
        }
    }
}
