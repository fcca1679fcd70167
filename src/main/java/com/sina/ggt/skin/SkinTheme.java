package com.sina.ggt.skin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A skin theme record, kept as JSON in the skin preferences under its name (SkinUtil): its name,
 * its own version and the app version it was made for. The system theme is the default skin.
 */
public class SkinTheme {
    private static final Gson GSON = new Gson();

    public String name;
    public int versionCode;
    public int appVersionCode;

    public static SkinTheme buildSystemTheme() {
        SkinTheme theme = new SkinTheme();
        theme.name = SkinConfig.DEFAULT_SKIN;
        return theme;
    }

    /** The theme stored as json, or null when json is empty or not a theme. */
    public static SkinTheme parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, SkinTheme.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
