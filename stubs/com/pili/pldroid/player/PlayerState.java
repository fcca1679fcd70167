// Stand-in for the Qiniu PLDroidPlayer (com.pili.pldroid.player, not served by any reachable registry).
// Written from the callers (com.sina.ggt.ytxplayer): a player that accepts a URL and reports its
// state to the listeners, but decodes and shows no video and opens no connection.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    COMPLETED
}
