// Stand-in for StarrySky: the media-session connection singleton under its obfuscated name (manager.a):
// e() = getInstance, c() = connect. There is no media service here; it records that it is connected.
package com.lzx.starrysky.manager;

public class a {
    private static final a INSTANCE = new a();
    private boolean connected;

    public static a e() {
        return INSTANCE;
    }

    public void c() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
