/*
 * Detects whether the soft keyboard is on screen by comparing the root view's height with the
 * height of the window's visible display frame; a gap above 100dp counts as shown. isKeyboardShown
 * makes one check. registerListener attaches a global layout listener that reports only changes of
 * that state and returns a handle for detaching it. registerWithLifecycle registers an
 * ActivityCloseCallback that calls that handle's unregister in onClose.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nortevio.ytxemotionkeyboard.ActivityCloseCallback;

import java.util.Objects;

public class KeyboardVisibility {

    /**
     * Returns the first child of the android.R.id.content frame, or null if it has none.
     * Registration and WeakListenerRegistration both use it, so they reach the same view tree
     * observer.
     */
    static View findContentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static boolean isKeyboardShown(Activity activity) {
        Rect visibleBounds = new Rect();
        View contentView = findContentView(activity);

        // 100dp converted to pixels for this display; at a density of 3.0 this is 300 px.
        int heightThreshold = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getApplicationContext()
                .getResources()
                .getDisplayMetrics()));

        contentView.getWindowVisibleDisplayFrame(visibleBounds);

        // Example: a root height of 2400 and a visible frame height of 1500 give 900, which is
        // above 300, so the keyboard counts as shown.
        int heightDiff = contentView.getRootView()
            .getHeight() - visibleBounds.height();

        return heightDiff > heightThreshold;
    }

    public static Registration registerListener(final Activity activity, final KeyboardVisibilityListener listener) {
        Objects.requireNonNull(activity, "Parameter:activity must not be null");
        Objects.requireNonNull(listener, "Parameter:listener must not be null");

        final View contentView = findContentView(activity);

        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // This Rect is reused across layout passes.
            private final Rect r = new Rect();
            private final int heightThreshold = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getApplicationContext()
                .getResources()
                .getDisplayMetrics()));
            // Starts false, so the listener is first called only on a pass that measures the
            // keyboard as shown.
            private boolean keyboardShown = false;

            @Override public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(r);

                int heightDiff = contentView.getRootView()
                    .getHeight() - r.height();

                boolean shown =
                    heightDiff > heightThreshold; // a height difference above 100dp counts as a shown keyboard

                // Layout passes that do not flip the state are ignored, so the listener hears each
                // transition once.
                if (shown == keyboardShown) {
                    return;
                }

                keyboardShown = shown;
                listener.onVisibilityChanged(shown);
            }
        };

        contentView.getViewTreeObserver()
            .addOnGlobalLayoutListener(layoutListener);

        // The returned handle holds the activity and the layout listener only through weak
        // references.
        return new WeakListenerRegistration(activity, layoutListener);
    }

    public static void registerWithLifecycle(final Activity activity, final KeyboardVisibilityListener listener) {
        // The handle is captured by the callback below, which unregisters it when the activity
        // closes.
        Registration handle = registerListener(activity, listener);
        Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new ActivityCloseCallback(activity) {
            @Override protected void onClose() {
                handle.unregister();
            }
        });
    }
}
