// Stand-in for StarrySky: the player-service singleton under its obfuscated name (manager.b_2): r() =
// getInstance, q() = release, which stops the player.
package com.lzx.starrysky.manager;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 r() {
        return INSTANCE;
    }

    public void q() {
        MusicManager.getInstance().stopMusic();
    }
}
