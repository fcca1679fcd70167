/*
 * Static shortcuts over SharedPreferences: each method opens the named file in private mode from
 * the given Context and reads or writes one key. Getters without a default return false, 0, 0L or
 * an empty string for a missing key. Each save creates a new editor and commits it synchronously
 * on the calling thread, and the boolean result is not returned.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SharedPreferenceUtil {


	public static boolean getBoolean(Context context, String fileName, String key) {
		return getSharedPreference(context, fileName).getBoolean(key, false);
	}

	public static boolean getBoolean(Context context, String fileName, String key,boolean defaultValue) {
		return getSharedPreference(context, fileName).getBoolean(key, defaultValue);
	}

	public static SharedPreferences.Editor getEditor(Context context, String fileName) {
		return getSharedPreference(context, fileName).edit();
	}

	public static int getInt(Context context, String fileName, String key) {
		return getSharedPreference(context, fileName).getInt(key, 0);
	}

	public static int getInt(Context context, String fileName, String key, int defaultValue) {
		return getSharedPreference(context, fileName).getInt(key, defaultValue);
	}

	public static long getLong(Context context, String fileName, String key, long defaultValue) {
		return getSharedPreference(context, fileName).getLong(key, defaultValue);
	}

	public static long getLong(Context context, String fileName, String key) {
		return getSharedPreference(context, fileName).getLong(key, 0);
	}

	/**
	 * Android returns the same SharedPreferences instance for a given file name within a process,
	 * so repeated calls share one in-memory copy.
	 */
	public static SharedPreferences getSharedPreference(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String fileName, String key) {
		return getSharedPreference(context, fileName).getString(key, "");
	}

	public static String getString(Context context, String fileName, String key, String defaultValue) {
		return getSharedPreference(context, fileName).getString(key, defaultValue);
	}

	public static void saveBoolean(Context context, String fileName, String key, boolean value) {
		// commit writes before it returns, so for several keys use one editor from getEditor and
		// commit once.
		getEditor(context, fileName).putBoolean(key, value).commit();
	}

	public static void saveInt(Context context, String fileName, String key, int value) {
		getEditor(context, fileName).putInt(key, value).commit();
	}

	public static void saveLong(Context context, String fileName, String key, long value) {
		getEditor(context, fileName).putLong(key, value).commit();
	}

	public static void saveString(Context context, String fileName, String key, String value) {
		getEditor(context, fileName).putString(key, value).commit();
	}



}
