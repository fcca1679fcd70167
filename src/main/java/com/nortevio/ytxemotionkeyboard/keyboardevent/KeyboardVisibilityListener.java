package com.nortevio.ytxemotionkeyboard.keyboardevent;

/**
 * Told when the soft keyboard opens or closes.
 */
public interface KeyboardVisibilityListener {
    void onVisibilityChanged(boolean isOpen);
}
