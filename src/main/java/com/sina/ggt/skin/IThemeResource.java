/*
 * Contract for looking up themed resources by id: drawables, mipmaps, colors, color state lists
 * and formatted strings, each offered with and without an explicit Context. The color state list
 * lookups also come in variants that take a parseDegrade flag.
 */
package com.sina.ggt.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface IThemeResource {
    Drawable getThemeDrawable(Context context, int resId);
    Drawable getThemeDrawable(int resId);

    Drawable getThemeMipmap(Context context, int resId);
    Drawable getThemeMipmap(int resId);

    int getThemeColor(Context context, int resId);
    int getThemeColor(int resId);

    ColorStateList getThemeColorStateList(Context context, int resId);
    ColorStateList getThemeColorStateList(int resId);
    ColorStateList getThemeColorStateList(Context context, int resId, boolean parseDegrade);
    ColorStateList getThemeColorStateList(int resId,boolean parseDegrade);

    String getThemeString(Context context, int resId, Object... formatArgs);
    String getThemeString(int resId, Object... formatArgs);
}
