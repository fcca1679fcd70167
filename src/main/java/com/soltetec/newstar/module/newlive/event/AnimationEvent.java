package com.soltetec.newstar.module.newlive.event;

/**
 * Asks the live room to show (true) or hide (false) its title bar and player controls.
 */
public class AnimationEvent {
    public boolean show;

    public AnimationEvent(boolean show) {
        this.show = show;
    }
}
