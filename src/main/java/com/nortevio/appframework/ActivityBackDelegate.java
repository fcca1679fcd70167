package com.nortevio.appframework;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back handling of an activity: the page first gets the chance to handle back itself, then its top
 * {@link BaseFragment}; otherwise the fragment back stack is popped while it holds more than one
 * entry, and with one entry (the page's root fragment) or none the activity finishes.
 */
public class ActivityBackDelegate {

    public interface HandleBackListener {
        /** @return true when the back press was handled */
        boolean onHandleBack();
    }

    private final Activity activity;

    public ActivityBackDelegate(Activity activity) {
        this.activity = activity;
    }

    public void dispatchBack() {
        if (activity instanceof HandleBackListener && ((HandleBackListener) activity).onHandleBack()) {
            return;
        }
        Fragment top = activity instanceof FragmentActivity ? FragmentUtils.getTopFragment(((FragmentActivity) activity).getSupportFragmentManager()) : null;
        if (top instanceof BaseFragment && ((BaseFragment<?>) top).handleBack()) {
            return;
        }
        handleDefaultBack(activity);
    }

    public void handleDefaultBack(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 1 && !manager.isStateSaved()) {
                manager.popBackStack();
                return;
            }
        }
        finishActivity(activity);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
