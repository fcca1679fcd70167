/*
 * Resolves colours, drawables and strings from resource ids, and reads screen width and status bar
 * height. Most names are aliases that funnel into a few base functions. The Context forms call
 * ContextCompat directly. The nullable Context? forms wrap them in colorOf, getCompatDrawable and
 * getStringRes, which fall back to 0, null or "" when there is no context. The Fragment forms pass
 * requireContext() to the Context forms.
 */
package com.soltetec.android.kotlin.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * requireContext() throws IllegalStateException when the fragment has no context, so these three
 * fail instead of falling back the way the Context? forms do.
 */
fun Fragment.getColorCompat(@ColorRes id: Int): Int = requireContext().getColorCompat(id)

fun Fragment.getCompatColor(@ColorRes id: Int): Int = requireContext().getCompatColor(id)

fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? = requireContext().getDrawableCompat(id)

@JvmName("colorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

@JvmName("compatColorOf")
fun getCompatColor(context: Context, @ColorRes id: Int): Int = context.getCompatColor(id)

@JvmName("drawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

/** Colour of a colour resource; 0 without a context. */
fun Context?.colorOf(@ColorRes id: Int): Int = this?.getColorCompat(id) ?: 0

@JvmName("colorOfContext")
fun colorOf(context: Context?, @ColorRes id: Int): Int = context.colorOf(id)

@JvmName("getColorOf")
fun getColor(context: Context?, @ColorRes id: Int): Int = context.colorOf(id)

/**
 * Each Context? colour alias and top-level colour function below goes through colorOf, so each
 * returns 0 for a null context.
 */
fun Context?.getColorRes(@ColorRes id: Int): Int = colorOf(id)

@JvmName("getColorResOf")
fun getColorRes(context: Context?, @ColorRes id: Int): Int = context.colorOf(id)

fun Context?.getColorInt(@ColorRes id: Int): Int = colorOf(id)

fun Context?.loadColor(@ColorRes id: Int): Int = colorOf(id)

@JvmName("resolveColorOf")
fun resolveColor(context: Context?, @ColorRes id: Int): Int = context.colorOf(id)

/** Drawable of a drawable or mipmap resource; null without a context. */
fun Context?.getCompatDrawable(@DrawableRes id: Int): Drawable? = this?.getDrawableCompat(id)

/**
 * The drawable aliases all go through getCompatDrawable and give null for a null context.
 */
fun Context?.getDrawableRes(@DrawableRes id: Int): Drawable? = getCompatDrawable(id)

fun Context?.drawableOf(@DrawableRes id: Int): Drawable? = getCompatDrawable(id)

fun Context?.loadDrawable(@DrawableRes id: Int): Drawable? = getCompatDrawable(id)

@JvmName("getDrawableOf")
fun getDrawable(context: Context?, @DrawableRes id: Int): Drawable? = context.getCompatDrawable(id)

/** Text of a string resource; empty without a context. */
fun Context?.getStringRes(@StringRes id: Int): String = this?.getString(id) ?: ""

fun Context?.getResString(@StringRes id: Int): String = getStringRes(id)

fun Context?.getCompatString(@StringRes id: Int): String = getStringRes(id)

fun Context?.stringOf(@StringRes id: Int): String = getStringRes(id)

fun Context?.contextString(@StringRes id: Int): String = getStringRes(id)

@JvmName("getStringTextOf")
fun getStringText(context: Context?, @StringRes id: Int): String = context.getStringRes(id)

/** Screen width in pixels of this context's display. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** Height in pixels of the status bar, 0 if the system has none. */
fun Context.statusBarHeight(): Int {
    // Looks up the platform's own dimension by name; getIdentifier returns 0 when no such resource
    // exists.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // A 0 id means the lookup failed, so the height is reported as 0 rather than reading an
    // invalid resource.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
