/*
 * Holds a lookup table indexed by `Theme.Mode` ordinal that marks `DARK` with 1 and leaves every
 * other mode at 0.
 */
package com.soltetec.newstar.liveroom;

import com.soltetec.newstar.base.theme.Theme;

/**
 * 主题模式在 switch 语句中的序号映射
 */
public final class ThemeSwitchMap {
    public static final int[] $SwitchMap$com$rjhy$newstar$base$theme$mode$ThemeMode = new int[Theme.Mode.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$base$theme$mode$ThemeMode[Theme.Mode.DARK.ordinal()] = 1;
    }
}
