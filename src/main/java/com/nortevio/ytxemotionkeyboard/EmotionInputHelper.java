/*
 * Wraps one input fragment that a Builder creates, and passes emotion clicks, send clicks and the
 * callback on to it. Each instance method returns early, or returns false, when no fragment was
 * built. The send flag is static, so setSendEnabled on any Builder changes it for every helper.
 */
package com.nortevio.ytxemotionkeyboard;

import android.os.Bundle;
import android.view.View;

import com.nortevio.ytxemotionkeyboard.fragment.EmojiBaseFragment;

public class EmotionInputHelper {
  private EmotionTextInputFragment inputFragment;

  /**
   * Static state shared by all helpers; only Builder.setSendEnabled writes it in this code.
   */
  public static boolean sendEnabled;

  public static boolean isSendEnabled() {
    return sendEnabled;
  }

  public void onEmotionClick(View emotionRoot) {
    if (inputFragment == null) {
      return;
    }
    inputFragment.setAnchorView(emotionRoot);
  }

  public EmotionTextInputFragment getInputFragment() {
    return inputFragment;
  }

  public void onSendClick() {
    if (inputFragment == null) {
      return;
    }
    inputFragment.resetInputState();
  }

  public boolean isTextEmpty() {
    if (inputFragment == null) {
      return false;
    }
    // Returns the fragment's isKeyboardVisible result, or false when no fragment exists.
    return inputFragment.isKeyboardVisible();
  }

  public void setCallback(final EmotionInputCallback callback) {
    if (inputFragment == null) {
      return;
    }
    inputFragment.setInputListener(callback);
  }

  public static class Builder {
    /**
     * Each Builder owns one helper, and build returns that same instance, so later Builder calls
     * still change it.
     */
    EmotionInputHelper helper = new EmotionInputHelper();

    public EmotionInputHelper build() {
      return helper;
    }

    public Builder withLiveShare() {
      Bundle args = new Bundle();
      args.putBoolean("show_live_share", true);
      // Only this path passes arguments; the show_live_share flag reaches the fragment through the
      // Bundle.
      helper.inputFragment = (EmotionTextInputFragment)EmojiBaseFragment.newFragment(EmotionTextInputFragment.class, args);
      return this;
    }

    public Builder withQuestion() {
      // Replaces any fragment set by an earlier with-call, so the last one called wins.
      helper.inputFragment = (EmotionTextInputFragment)EmojiBaseFragment.newFragment(EmotionTextInputFragmentQuestion.class, null);
      return this;
    }

    public Builder setSendEnabled(boolean sendEnabled) {
      EmotionInputHelper.sendEnabled = sendEnabled;
      return this;
    }
  }
}
