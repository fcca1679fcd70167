/*
 * Declares listener methods for text insertion, emoji selection, send-state changes and emotion
 * enabling.
 */
package com.nortevio.ytxemotionkeyboard;

public interface EmotionInputCallback {

  void onTextInserted(String text);

  void onEmojiSelected(String key);

  void onSendStateChanged(boolean isEmpty);

  boolean isEmotionEnabled();
}
