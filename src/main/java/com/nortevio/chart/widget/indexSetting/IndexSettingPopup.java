/*
 * Shows the view of an IndexSettingAdapter in a full-width, focusable popup placed at an anchor
 * view. The constructor resets the adapter, takes the view it creates, detaches that view from any
 * earlier parent and then registers the popup as the adapter's item callback. Accept and cancel
 * are handled alike: the popup unregisters from the adapter, then closes. showAt pads for a
 * navigation bar, stretches the popup to the screen bottom and shows it at the anchor's screen
 * position.
 */
package com.nortevio.chart.widget.indexSetting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nortevio.chart.util.DisplayUtils;
import com.nortevio.chart.widget.indexSetting.adapter.IndexSettingAdapter;
import com.nortevio.logutil.Logger;

public class IndexSettingPopup extends PopupWindow implements IndexSettingAdapter.IndexItemCallback {

    private Context context;

    public IndexSettingPopup(Context context, IndexSettingAdapter adapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        adapter.reset();
        View customView = adapter.createView();
        // A view that still has a parent cannot be added to another container, so it is detached
        // first; any failure is logged instead of thrown.
        removeFromParent(customView);
        setContentView(customView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter.attach(this);
    }

    private void removeFromParent(View view) {
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("IndexSettingWindow", e);
        }
    }

    @Override
    public void onAccept(IndexSettingAdapter adapter) {
        adapter.detach(this);
        dismiss();
    }

    @Override
    public void onCancel(IndexSettingAdapter adapter) {
        adapter.detach(this);
        dismiss();
    }

    public void showAt(View anchor) {
        // Devices without hardware back/home keys have a navigation bar covering the bottom.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // Unless both keys exist, 48 dp of bottom padding keeps the content above the navigation
        // bar.
        if (!(hasBackKey && hasHomeKey)) {
            getContentView().setPadding(0, 0, 0, (int) DisplayUtils.dpToPx(context.getResources(), 48));
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Only ever grows the height. getHeight returns the value set on the popup, WRAP_CONTENT
        // (-2) until changed, so an on-screen anchor always stretches it: a 1920 px screen with
        // the anchor at y=600 gives a popup 1320 px tall that ends at the screen bottom.
        if (getHeight() < screenHeight - location[1]) {
            setHeight(screenHeight - location[1]);
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}
