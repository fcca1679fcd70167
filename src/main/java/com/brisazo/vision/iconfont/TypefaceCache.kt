/*
 * Keeps one Typeface per asset path in a process-wide map, so repeated requests for the same path
 * reuse the first successful load.
 */
package com.brisazo.vision.iconfont

import android.content.Context
import android.graphics.Typeface

import java.util.HashMap

object TypefaceCache {
    private val typefaceCache = HashMap<String, Typeface?>()

    fun loadTypeface(fontname: String, context: Context): Typeface? {
        var typeface = typefaceCache[fontname]
        if (typeface == null) {
            typeface = try {
                Typeface.createFromAsset(context.assets, fontname)
            } catch (e: Exception) {
                // A failed load is not cached, so the next call for the same path tries the asset
                // again.
                return null
            }
            typefaceCache[fontname] = typeface
        }
        return typeface
    }
}
