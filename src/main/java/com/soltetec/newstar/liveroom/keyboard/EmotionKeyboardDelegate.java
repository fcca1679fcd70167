/*
 * Adapts the emotion-input helper to a single live-room input fragment. Each override forwards to
 * that fragment, and each does nothing or returns false until the Builder has created it. The
 * Builder also sets the helper's static send flag, so that setting applies across every helper
 * instance and not just the built one. Call createFragment before build, or the returned delegate
 * stays inert.
 */
package com.soltetec.newstar.liveroom.keyboard;

import android.view.View;

import com.nortevio.ytxemotionkeyboard.EmotionInputCallback;
import com.nortevio.ytxemotionkeyboard.EmotionInputHelper;
import com.nortevio.ytxemotionkeyboard.fragment.EmojiBaseFragment;

public class EmotionKeyboardDelegate extends EmotionInputHelper {

    private EmotionTextInputLiveRoomFragment fragment;

    public EmotionTextInputLiveRoomFragment getFragment() {
        return fragment;
    }

    @Override
    public void onEmotionClick(View view) {
        if (fragment == null) {
            return;
        }
        // The fragment must receive this container before its onViewCreated runs, because it hands
        // the container to the soft-input helper there.
        fragment.setKeyboardView(view);
    }

    @Override
    public void onSendClick() {
        if (fragment == null) {
            return;
        }
        // isTextEmpty reports the fragment's panel-visible flag, so a send click resets the
        // keyboard only while send mode is showing.
        if (isTextEmpty()) {
            fragment.resetKeyboard();
        }
    }

    @Override
    public boolean isTextEmpty() {
        if (fragment == null) {
            return false;
        }
        return fragment.isEmotionPanelVisible();
    }

    @Override
    public void setCallback(EmotionInputCallback callback) {
        if (fragment == null) {
            return;
        }
        fragment.setKeyboardListener(callback);
    }

    public static class Builder {

        EmotionKeyboardDelegate delegate = new EmotionKeyboardDelegate();

        public Builder createFragment() {
            delegate.fragment = (EmotionTextInputLiveRoomFragment) EmojiBaseFragment
                    .newFragment(EmotionTextInputLiveRoomFragment.class, null);
            return this;
        }

        public Builder setStaticFlag(boolean isShow) {
            EmotionInputHelper.sendEnabled = isShow;
            return this;
        }

        public EmotionKeyboardDelegate build() {
            return delegate;
        }
    }
}
