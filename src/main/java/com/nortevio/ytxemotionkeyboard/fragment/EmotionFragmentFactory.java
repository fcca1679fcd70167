package com.nortevio.ytxemotionkeyboard.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Makes the pages of the emoji keyboard. Type 1 is the emoji grid (EmotionComplateFragment),
 * which reads the type as its EMOTION_MAP_TYPE; there is no other type.
 */
public class EmotionFragmentFactory {
    private static EmotionFragmentFactory instance;

    public static synchronized EmotionFragmentFactory getInstance() {
        if (instance == null) {
            instance = new EmotionFragmentFactory();
        }
        return instance;
    }

    public Fragment createFragment(int type) {
        if (type != 1) {
            return null;
        }
        Bundle args = new Bundle();
        args.putInt("EMOTION_MAP_TYPE", type);
        return EmojiBaseFragment.newFragment(EmotionComplateFragment.class, args);
    }
}
