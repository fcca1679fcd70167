/*
 * Static entry points that pass a store name and key straight to KvStore and return its result
 * unchanged; the three-argument getString and getStringOrDefault make the same call.
 */
package com.soltetec.newstar.base.storage.mmkv;

import com.soltetec.newstar.base.format.KvStore;

import java.util.Set;

/**
 * Named key-value stores; the storage is {@link KvStore}.
 */
public class MMKVUtil {

    public static String getString(String name, String key) {
        // Uses KvStore.getString5 rather than the default-taking call of the overloads below, so
        // KvStore decides what a missing key returns.
        return KvStore.getString5(name, key);
    }

    public static String getString(String name, String key, String defValue) {
        return KvStore.getStringOrDefault(name, key, defValue);
    }

    public static String getStringOrDefault(String name, String key, String defValue) {
        return KvStore.getStringOrDefault(name, key, defValue);
    }

    public static void putString(String name, String key, String value) {
        KvStore.putString4(name, key, value);
    }

    /** The stored string set, as a copy the caller may change. */
    public static Set<String> getStringList(String name, String key) {
        return KvStore.getStringSet2(name, key);
    }

    public static void putStringSet2(String name, String key, Set<String> value) {
        KvStore.putStringSet2(name, key, value);
    }
}
