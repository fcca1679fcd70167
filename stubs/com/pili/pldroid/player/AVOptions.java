// Stand-in for the Qiniu PLDroidPlayer (com.pili.pldroid.player, not served by any reachable registry).
// Written from the callers (com.sina.ggt.ytxplayer): a player that accepts a URL and reports its
// state to the listeners, but decodes and shows no video and opens no connection.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by name; kept, but nothing reads them. */
public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
