/*
 * Shrinks and fades ViewPager pages by their distance from the center: a page at position 0 is
 * full size and opaque, falling linearly to 0.8 height and 0.5 alpha at positions of 1 or beyond.
 */
package com.soltetec.newstar.module.ai.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private float lastPosition = -100;
    private View lastPage = null;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // A position equal to the previous call's restores the previous page to full size and
        // treats this page as off-screen; lastPosition starts at -100, so only a first call at
        // exactly -100 matches.
        if (lastPosition == position) {
            if (lastPage != null) {
                lastPage.setScaleY(1.0f);
                lastPage.setAlpha(1.0f);
            }
            position = 1.0f;
        }
        if(position >= 1.0f || position <= -1.0f){
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_SCALE_PAGE);
        }else{
            if(position < 0){
                page.setScaleY(computeScale(position, false));
                page.setAlpha(this.computeAlpha(position, false));
            }else{
                // Positions in [0, 1) take the left branch: at 0.25 scale is 0.95 and alpha 0.875,
                // and at -0.25 the other branch gives the same.
                page.setScaleY(computeScale(position, true));
                page.setAlpha(this.computeAlpha(position, true));
            }
        }
        lastPosition = position;
        lastPage = page;
    }
    
    private float computeAlpha(float ratio, boolean left) {
        float alphaDelta = 1.0f - MIN_SCALE_PAGE;
        if(left){
            return (1-ratio) *alphaDelta +MIN_SCALE_PAGE;
        }else{
            return (1+ratio) *alphaDelta +MIN_SCALE_PAGE;
        }
    }
    
    private float computeScale(float ratio, boolean left) {
        float deltaX = 1.0f - MIN_SCALE;
        if(left){
            return MIN_SCALE + deltaX * (1-ratio);
        }else{
            return MIN_SCALE + deltaX * (1+ratio);
        }
    }

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_SCALE_PAGE = 0.5f;
}
