/*
 * Gives a Context its private preferences, an asset check and name-based resource lookups in its
 * own package, each handed to the Resources extensions along with packageName.
 */
@file:JvmName("ContextUtil")

package com.sina.ggt.skin.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * 上下文辅助类
 */

const val SP_NAME = "skin_resource"

/**
 * 获取默认名称的SharedPreference
 */
fun Context.getPrivateSP(): SharedPreferences {
    return this.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}

/**
 * 获取和当前资源的资源名有关的SharedPreference
 */
fun Context.getPrivateSP(name: String = SP_NAME): SharedPreferences {
    // With no argument the overload above is chosen, as it needs no default; both open the same
    // file.
    return this.getSharedPreferences(name, Context.MODE_PRIVATE)
}

// 获取Color
fun Context.getColor(resName: String): Int {
    return resources.getColor(resName, packageName)
}

// 获取Drawable
fun Context.getDrawable(resName: String, isMipmap: Boolean = false): Drawable? {
    return resources.getDrawable(resName, packageName, isMipmap)
}

// 获取ColorStateList
fun Context.getColorStateList(resName: String, isDrawable: Boolean = false): ColorStateList? {
    // Defaults to the color type, whereas the Resources extension defaults to drawable.
    return resources.getColorStateList(resName, packageName, isDrawable)
}

//判断 asset 文件是否存在
fun Context.isExitsAssertFile(assetFile:String):Boolean{
    return assets.isExits(assetFile)
}
