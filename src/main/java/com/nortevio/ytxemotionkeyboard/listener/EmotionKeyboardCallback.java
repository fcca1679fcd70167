/*
 * Extends the emotion input callback with calls to set, show or hide the emoji panel.
 */
package com.nortevio.ytxemotionkeyboard.listener;

import com.nortevio.ytxemotionkeyboard.EmotionInputCallback;

@SuppressWarnings("unused")
public interface EmotionKeyboardCallback extends EmotionInputCallback {

    void setEmojiPanelVisible(boolean visible);

    void showEmojiPanel();

    void hideEmojiPanel();

}
