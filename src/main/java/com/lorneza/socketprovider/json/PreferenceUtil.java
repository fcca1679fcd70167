/*
 * Thin helpers over private SharedPreferences files named by the caller.
 */
package com.lorneza.socketprovider.json;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	public static SharedPreferences.Editor getEditor(Context context, String name) {
		return getPrefs(context, name).edit();
	}

	public static SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString4(Context context, String name, String key) {
		// Missing keys read as an empty string, never null, so callers can split the result
		// directly.
		return getPrefs(context, name).getString(key, "");
	}

	public static String getStringWithDefault(Context context, String name, String key, String defaultValue) {
	    return getPrefs(context, name).getString(key, defaultValue);
    }

	public static void putString3(Context context, String name, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the write finishes.
		getEditor(context, name).putString(key, value).commit();
	}

}
