/*
 * A Kotlin one-argument function that casts each visibility value to Boolean and forwards it to
 * the fragment's onKeyboardVisibility, returning that result.
 */
package com.soltetec.newstar.liveroom.keyboard;

import kotlin.jvm.functions.Function1;

public final class KeyboardVisibilityCallback implements Function1 {

    public final EmotionTextInputLiveRoomFragment fragment;

    public KeyboardVisibilityCallback(EmotionTextInputLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object visible) {
        return this.fragment.onKeyboardVisibility((Boolean) visible);
    }
}
