/*
 * Resolves theme colors and drawables from resource ids for the implementing component.
 */
package com.soltetec.newstar.base.theme;

import android.graphics.drawable.Drawable;

public interface ThemeProvider {
    int getThemeColor(int resId);

    Drawable getThemeDrawable(int resId);

    Drawable getThemeMipmap(int resId);
}
