package com.nortevio.ytxemotionkeyboard.danmu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The danmu (bullet comment) layer of a player. Built with a container it lays a transparent layer
 * over that container; built without one it holds no layer. destroy() takes the layer away again.
 */
public class DanmuView {
    private Activity activity;
    private ViewGroup container;
    private FrameLayout layer;

    public DanmuView(Activity activity) {
        this(activity, null);
    }

    public DanmuView(Activity activity, View container) {
        this.activity = activity;
        if (container instanceof ViewGroup) {
            this.container = (ViewGroup) container;
            layer = new FrameLayout(activity);
            this.container.addView(layer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void destroy() {
        if (container != null && layer != null) {
            layer.removeAllViews();
            container.removeView(layer);
        }
        layer = null;
        container = null;
        activity = null;
    }
}
