// Stand-in for Anko: TextView.setTextColorResource(colorId) called as a function.
@file:JvmName("AnkoTextViews")
package org.jetbrains.anko

import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))
