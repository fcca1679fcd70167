/*
 * Shorthand lookups of color, drawable and string resources on a Context.
 */
package com.soltetec.android.kotlin.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.color(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun Context.drawable(@DrawableRes id: Int): Drawable {
    // A null from ContextCompat becomes Resources.NotFoundException, so callers always get a
    // non-null Drawable.
    return ContextCompat.getDrawable(this, id) ?: throw Resources.NotFoundException()
}

fun Context.string(@StringRes id:Int):String{
    return resources.getString(id)
}
