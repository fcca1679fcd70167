/*
 * Callback that hands an implementer the SkinTheme to apply on each update.
 */
package com.sina.ggt.skin.listener;

import com.sina.ggt.skin.SkinTheme;

public interface ISkinUpdate {
    void onThemeUpdate(SkinTheme skinTheme);
}
