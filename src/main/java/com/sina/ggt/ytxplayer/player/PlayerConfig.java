package com.sina.ggt.ytxplayer.player;

import android.content.Context;

/**
 * The player's remembered settings: whether the gesture guide has been dismissed, kept in the
 * player's own preferences so the guide shows until the user closes it once.
 */
public class PlayerConfig {
    private static final String FILE_NAME = "ytx_player_config";
    private static final String KEY_GUIDE_DISMISSED = "guide_dismissed";

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    private PlayerConfig() {
    }

    public boolean isGuideVisible(Context context) {
        return !SharedPreferenceUtil.getBoolean(context, FILE_NAME, KEY_GUIDE_DISMISSED, false);
    }

    public void setGuideDismissed(Context context) {
        SharedPreferenceUtil.saveBoolean(context, FILE_NAME, KEY_GUIDE_DISMISSED, true);
    }
}
