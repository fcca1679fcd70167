/*
 * Fades a view from full opacity to transparent over one second. When asked, it restores opacity
 * and a border background as the fade ends.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.nortevio.stock.chart.R;

import java.util.WeakHashMap;

class FadeAnimationHelper {

    /**
     * Weak keys let views that leave the screen be collected without being removed from this map.
     */
    private static WeakHashMap<View, String> fadingViews = new WeakHashMap<>();

    public static void playFadeOut(final View view, boolean changeBg) {
        if (fadingViews.containsKey(view)) {
            return;
        }

        fadingViews.put(view, "");

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(1000);
        view.setAnimation(alphaAnimation);

        // With changeBg set, the end listener puts alpha back to 1 and sets the border drawable,
        // so the view ends outlined rather than invisible.
        if (changeBg) {
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setAlpha(1f);
                    view.setBackgroundResource(R.drawable.shape_text_border);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (fadingViews.containsKey(view)) {
            fadingViews.remove(view);
        }
    }
}
