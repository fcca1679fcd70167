/*
 * Stores and reads single values in private-mode SharedPreferences, where the value's or default's
 * simple class name picks the typed put or get. putCache and getCache use the file named
 * cached_data; the Value variants take any file name.
 */
package com.nortevio.support.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存的封装类
 */
public class CacheUtils {
    public static void putCache(Context context, String key, Object value) {
        putCacheValue(context, "cached_data", key, value);
    }

    @SuppressLint("CommitPrefEdits")
    public static void putCacheValue(Context context, String fileName, String key, Object value) {
        // The storage type is chosen by simple class name. Only Integer, Boolean, String, Float
        // and Long are stored; other types are skipped, but commit still runs. A null value throws
        // NullPointerException.
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences mSPref = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSPref.edit();
        if ("Integer".equals(simpleName)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(simpleName)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(simpleName)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously, and its success result is discarded.
        editor.commit();
    }

    public static Object getCache(Context context, String key, Object defObj) {
        return getCacheValue(context, "cached_data", key, defObj);
    }

    public static Object getCacheValue(Context context, String fileName, String key, Object defObj) {
        // The default fixes the type that is read: getCache(context, key, 0) reads an int, while
        // 0L reads a long. The default must not be null, and an unsupported type returns null. A
        // stored value of a different type makes the SharedPreferences getter throw
        // ClassCastException.
        String simpleName = defObj.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        if ("Integer".equals(simpleName)) {
            return sp.getInt(key, (Integer) defObj);
        } else if ("Boolean".equals(simpleName)) {
            return sp.getBoolean(key, (Boolean) defObj);
        } else if ("String".equals(simpleName)) {
            return sp.getString(key, (String) defObj);
        } else if ("Float".equals(simpleName)) {
            return sp.getFloat(key, (Float) defObj);
        } else if ("Long".equals(simpleName)) {
            return sp.getLong(key, (Long) defObj);
        }
        return null;
    }
}
