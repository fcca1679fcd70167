/*
 * A loading indicator that inflates its own layout and plays a frame animation only while it is
 * shown and its window has focus. Gaining focus or becoming VISIBLE starts the animation, and
 * losing focus or becoming GONE stops it. INVISIBLE leaves the animation as it is.
 */
package com.soltetec.newstar.liveroom.support.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltetec.newstar.liveroom.R;

public class LiveRoomLoadingView extends LinearLayout {

    private ImageView loadingImage;

    public LiveRoomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated layout is attached to this view, so iv_loading is found among its children.
        // If the layout lacks it, loadingImage stays null and both animation methods do nothing.
        LayoutInflater.from(context).inflate(R.layout.live_room_widget_loading_view, this, true);
        loadingImage = findViewById(R.id.iv_loading);
    }

    private void startLoadingAnimation() {
        if (loadingImage == null) {
            return;
        }
        if (loadingImage.getDrawable() == null) {
            loadingImage.setImageResource(R.drawable.anim_loading);
        }
        // The drawable must be an AnimationDrawable, whether it comes from the layout or from the
        // fallback above, or this cast fails. Start is called only when the animation is not
        // already running.
        if (!((AnimationDrawable) loadingImage.getDrawable()).isRunning()) {
            ((AnimationDrawable) loadingImage.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        // A missing drawable means nothing was ever started, so there is nothing to stop.
        if (loadingImage == null || loadingImage.getDrawable() == null) {
            return;
        }
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            startLoadingAnimation();
        }else {
            stopLoadingAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startLoadingAnimation();
        }
        if (visibility == GONE) {
            stopLoadingAnimation();
        }
    }
}
