package com.soltetec.newstar.module.home

import android.graphics.Color

/**
 * Colours of the grey loading placeholders shown over home cards until their data arrives.
 */
object PlaceHolderStyle {

    @JvmStatic
    fun getPlaceHolderBackgroundColorV2(): Int = Color.parseColor("#F2F3F5")
}
