// Stand-in for StarrySky: manager.OnPlayerEventListener (real name of c.d_2).
package com.lzx.starrysky.c;

public interface OnPlayerEventListener extends d_2 {
}
