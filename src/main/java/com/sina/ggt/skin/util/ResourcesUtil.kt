/*
 * Looks up drawables, colors, color state lists and strings by resource name: each function turns
 * the name and a type folder into an id, fetches the resource, and on NotFoundException logs
 * through e and returns null, or 0 for colors.
 */
@file:JvmName("ResourcesUtil")

package com.sina.ggt.skin.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * 对资源的辅助类
 */

// 获取Drawable
fun Resources.getDrawable(resName: String, packageName: String, isMipmap: Boolean = false): Drawable? {
    // getIdentifier returns 0 for an unknown name, and fetching id 0 then throws the
    // NotFoundException caught below.
    val id = getIdentifier(resName, if (isMipmap) "mipmap" else "drawable", packageName)
    return try {
        // Below API 22 the one-argument form is used; from 22 on, the theme-aware form with a null
        // theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            getDrawable(id)
        } else {
            getDrawable(id, null)
        }
    } catch (ex : Resources.NotFoundException){
        e("resName = $resName NotFoundException : ${ex.message}")
        null
    }
}

// 获取Color
fun Resources.getColor(resName: String, packageName: String): Int {
    return try{
        getColor(getIdentifier(resName, "color", packageName))
    } catch (ex : Resources.NotFoundException){
        e("resName = $resName NotFoundException : ${ex.message}")
        0
    }
}

// 获取ColorState drawable: background color: textColor
fun Resources.getColorStateList(resName: String, packageName: String, isDrawable: Boolean = true): ColorStateList? {
    val type = if (isDrawable) "drawable" else "color"
    return try{
        getColorStateList(getIdentifier(resName, type, packageName))
    } catch (ex : Resources.NotFoundException){
        e("resName = $resName NotFoundException : ${ex.message}")
        null
    }
}

// 获取String
fun Resources.getString(resName: String, packageName: String, vararg params: Any): String? {
    return try{
        // params fill the string's format placeholders, as String.format would.
        getString(getIdentifier(resName, "string", packageName), *params)
    } catch (ex : Resources.NotFoundException){
        e("resName = $resName NotFoundException : ${ex.message}")
        null
    }
}
