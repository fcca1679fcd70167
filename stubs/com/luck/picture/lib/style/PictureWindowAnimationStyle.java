// Stand-in for PictureSelector 2.x (com.luck.picture.lib): style.PictureWindowAnimationStyle, enter / exit animations of the picker (kept only).
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        activityEnterAnimation = enterAnimation;
        activityExitAnimation = exitAnimation;
    }
}
