/*
 * Static helpers that slide player controller views with TranslateAnimation, with distances
 * measured as fractions of the view's own height. The bottom and top helpers run a 300 ms linear
 * slide from their edge and set visibility in listeners, so the view shows while moving and ends
 * VISIBLE or INVISIBLE. The finger helper bounces a view with no end. Each helper clears any
 * running animation first and does nothing for a null view.
 */
package com.sina.ggt.ytxplayer.player;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ControllerAnimationUtils {
    public static void startBottomAnimation(View view, boolean show) {
        if (view == null) {
            return;
        }
        // Clearing first cancels a slide still running on this view before the new one starts.
        view.clearAnimation();
        // With show true the view starts one full height below its place (1.0) and slides to 0;
        // hiding runs from 0 to 1, moving it down off its place.
        float fromYValue = show ? 1.0f : 0.0f;
        float toYValue = show ? 0.0f : 1.0f;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(300);
        // Without fill-after the view snaps back to its laid-out place at the end, so
        // onAnimationEnd must set INVISIBLE when show is false.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }


    public static void startFingerAnimation(View view, boolean down) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        TranslateAnimation animation = null;
        // down starts half a height above (-0.5) and moves to 0, the other case starts half a
        // height below; both repeat until the animation is cleared or replaced.
        if (down) {
            //向下移动
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            //向上移动
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setRepeatCount(Animation.INFINITE);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(animation);
    }


    public static void startTopAnimation(View view, boolean show) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        // This mirrors the bottom slide: showing starts one full height above (-1.0) and moves to
        // 0, and hiding moves from 0 to -1.
        float fromYValue = show ? -1.0f : 0.0f;
        float toYValue = show ? 0.0f : -1.0f;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);

    }
}
