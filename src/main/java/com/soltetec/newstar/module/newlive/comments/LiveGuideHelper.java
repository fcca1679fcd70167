package com.soltetec.newstar.module.newlive.comments;

import android.content.Context;

import com.soltetec.newstar.base.format.KvStore;

/**
 * Remembers whether the live room's question guide has been shown, in the live-room store
 * ("mmkv_live_file").
 */
public class LiveGuideHelper {
    private static final String STORE = "mmkv_live_file";
    private static final String KEY_GUIDE_SHOWN = "live_question_guide_shown";

    public static boolean isGuideShown(Context context) {
        return KvStore.getBooleanOrDefault(STORE, KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        KvStore.putBoolean3(STORE, KEY_GUIDE_SHOWN, shown);
    }
}
