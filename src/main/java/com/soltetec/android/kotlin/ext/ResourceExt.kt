package com.soltetec.android.kotlin.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Fragment.getColorCompat(@ColorRes id: Int): Int = requireContext().getColorCompat(id)

fun Fragment.getCompatColor(@ColorRes id: Int): Int = requireContext().getCompatColor(id)

fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? = requireContext().getDrawableCompat(id)

@JvmName("colorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

@JvmName("compatColorOf")
fun getCompatColor(context: Context, @ColorRes id: Int): Int = context.getCompatColor(id)

@JvmName("drawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)
