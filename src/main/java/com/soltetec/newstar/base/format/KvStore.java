/*
 * Wraps MMKV stores. Each helper opens the store named by its name argument through getMmkv and
 * then reads, writes, removes or clears entries by key. The numbered methods (getBoolean3,
 * putString4 and the rest) do the work, and the unnumbered overloads, put, remove, clear, isRead
 * and saveReadId only forward to them. Missing keys give false, 0, an empty string or an empty set
 * unless a default is passed. MMKV.initialize must have run before any of these calls.
 * migrateFromSharedPreferences copies two SharedPreferences files into MMKV stores with the same
 * IDs and then empties the originals.
 */
package com.soltetec.newstar.base.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * Store to KV（Key-Value） like Model
 */
public class KvStore {

    public static void remove2(String name, String key) {
        getMmkv(name).remove(key);
    }

    /**
     * Erases every key in the named store, not just one entry.
     */
    public static void clear2(String name) {
        getMmkv(name).clearAll();
    }

    public static boolean getBoolean3(String name, String key) {
        return getMmkv(name).getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String name, String key, boolean defValue) {
        return getMmkv(name).getBoolean(key, defValue);
    }

    public static float getFloat2(String name, String key, float defValue) {
        return getMmkv(name).getFloat(key, defValue);
    }

    public static int getInt3(String name, String key) {
        return getMmkv(name).getInt(key, 0);
    }

    public static int getIntOrDefault(String name, String key, int defValue) {
        return getMmkv(name).getInt(key, defValue);
    }

    public static long getLong3(String name, String key) {
        return getMmkv(name).getLong(key, 0);
    }

    public static long getLongOrDefault(String name, String key, long defValue) {
        return getMmkv(name).getLong(key, defValue);
    }

    /**
     * Every helper goes through here, so the name alone decides which store is read or written.
     * mmkvWithID opens the store on first use.
     */
    private static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }

    /**
     * Decodes a Parcelable of class tClass and returns defValue when the key is absent.
     */
    public static <T extends Parcelable> T getParcelable(String name, String key, Class<T> tClass, T defValue) {
        return getMmkv(name).decodeParcelable(key, tClass, defValue);
    }

    public static String getString5(String name, String key) {
        return getMmkv(name).getString(key, "");
    }

    public static String getStringOrDefault(String name, String key, String defValue) {
        return getMmkv(name).getString(key, defValue);
    }

    public static Set<String> getStringSet2(String name, String key) {

        // Copies the stored set into a new HashSet, so callers can change the result without
        // touching the set that getStringSet returned.
        return new HashSet<>(getMmkv(name).getStringSet(key, new HashSet<>()));
    }

    public static void putBoolean3(String name, String key, boolean value) {
        getMmkv(name).putBoolean(key, value);
    }

    public static void putFloat2(String name, String key, float value) {
        getMmkv(name)
                .putFloat(key, value)
                .commit();
    }

    public static void putInt3(String name, String key, int value) {
        getMmkv(name)
                .putInt(key, value)
                .commit();
    }

    public static void putLong3(String name, String key, long value) {
        getMmkv(name)
                .putLong(key, value)
                .commit();
    }

    /**
     * Writes with MMKV's encode directly. Read the value back with getParcelable and the matching
     * class.
     */
    public static void putParcelable(String name, String key, Parcelable value) {
        getMmkv(name)
                .encode(key, value);
    }

    public static void putString4(String name, String key, String value) {
        getMmkv(name)
                .putString(key, value)
                .commit();
    }

    public static void putStringSet2(String name, String key, Set<String> value) {
        getMmkv(name)
                .putStringSet(key, value)
                .commit();
    }

    /**
     * The overloads from here down keep the shorter names, and each one delegates to a single
     * numbered method.
     */
    public static boolean getBoolean(String name, String key) {
        return getBoolean3(name, key);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getBooleanOrDefault(name, key, defValue);
    }

    public static float getFloat(String name, String key, float defValue) {
        return getFloat2(name, key, defValue);
    }

    public static int getInt(String name, String key) {
        return getInt3(name, key);
    }

    public static int getInt(String name, String key, int defValue) {
        return getIntOrDefault(name, key, defValue);
    }

    public static long getLong(String name, String key) {
        return getLong3(name, key);
    }

    public static long getLong(String name, String key, long defValue) {
        return getLongOrDefault(name, key, defValue);
    }

    public static String getString(String name, String key) {
        return getString5(name, key);
    }

    public static String getString(String name, String key, String defValue) {
        return getStringOrDefault(name, key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        putBoolean3(name, key, value);
    }

    public static void putFloat(String name, String key, float value) {
        putFloat2(name, key, value);
    }

    public static void putInt(String name, String key, int value) {
        putInt3(name, key, value);
    }

    public static void putLong(String name, String key, long value) {
        putLong3(name, key, value);
    }

    public static void putString(String name, String key, String value) {
        putString4(name, key, value);
    }

    /**
     * Only boolean and String values fit these two overloads. Other types need the typed putters.
     */
    public static void put(String name, String key, boolean value) {
        putBoolean3(name, key, value);
    }

    public static void put(String name, String key, String value) {
        putString4(name, key, value);
    }

    public static void remove(String name, String key) {
        remove2(name, key);
    }

    public static void clear(String name) {
        clear2(name);
    }

    /** Clears one entry of the store. */
    public static void clear(String name, String key) {
        remove2(name, key);
    }

    /** Whether a news item was marked read in the given store. */
    public static boolean isRead(String name, String id, boolean defValue) {
        // The id itself is the key, so the read flags for all ids share the one store named by
        // name.
        return getBooleanOrDefault(name, id, defValue);
    }

    /**
     * Stores read under the id key. isRead with the same name and id returns it.
     */
    public static void saveReadId(String name, String id, boolean read) {
        putBoolean3(name, id, read);
    }

    /**
     * Handles two SharedPreferences files, NewUserHelper and search_history. For each, it imports
     * every entry into the MMKV store with the same ID, then clears the original and commits the
     * change synchronously.
     */
    public static void migrateFromSharedPreferences(Context context) {
        String userInfo = "NewUserHelper";
        MMKV mmkv = MMKV.mmkvWithID(userInfo);
        SharedPreferences userPreferences = context.getSharedPreferences(userInfo, Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(userPreferences);
        // Clearing runs only after the import, so no entry is dropped. A later call finds the file
        // empty and imports nothing.
        userPreferences.edit().clear().commit();

        String searchHistory = "search_history";
        MMKV mmkv1 = MMKV.mmkvWithID(searchHistory);
        SharedPreferences sharedPreferences = context.getSharedPreferences(searchHistory, Context.MODE_PRIVATE);
        mmkv1.importFromSharedPreferences(sharedPreferences);
        sharedPreferences.edit().clear().commit();
    }
}
