/*
 * Reads and writes config strings in a key-value preferences store named "online_config", building
 * a new KvStore handle on each call. A missing key reads as the empty string. saveAll skips null
 * values and writes them asynchronously through apply.
 */
package com.nortevio.library.onlineconfig;

import android.content.SharedPreferences;

import com.soltetec.keyvaluestore.KvStore;

import java.util.HashMap;

class ConfigStorage {
    public static SharedPreferences getPreferences() {
        KvStore store = new KvStore("online_config");
        return store.getDefaultPreferences();
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }


    public void saveAll(HashMap<String, String> map) {
        if (map == null) return;
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                editor.putString(key, map.get(key));
            }
        }
        editor.apply();
    }
}
