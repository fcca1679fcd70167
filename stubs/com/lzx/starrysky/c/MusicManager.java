// Stand-in for StarrySky: manager.MusicManager (real name of c.c_2; the single player instance).
package com.lzx.starrysky.c;

public class MusicManager extends c_2 {
    MusicManager() {
    }

    public static MusicManager getInstance() {
        return (MusicManager) c_2.f();
    }
}
