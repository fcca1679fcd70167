@file:JvmName("AssetManagerUtil")

package com.sina.ggt.skin.util

import android.content.res.AssetManager
import java.io.FileOutputStream

/**
 * Asset管理
 */

const val PREFIX = "file:///android_asset/"

/**
 * 判断路径是否存在
 *
 * @param assetFile 是 /android_asset/ 下去掉前缀 file:///android_asset/
 *
 * eg: text.txt 在 /android_asset/a/b/text.txt  assetFile 等于 a/b/text.txt
 */
fun AssetManager.isExits(assetFile: String): Boolean {
    val a = assetFile.replace(PREFIX, "")
    // The part before the last slash is the directory listed, and the rest must equal a child
    // name. For example, a/b.txt lists a and looks for b.txt.
    val index = a.lastIndexOf(("/"))
    val field = if (index < 0) "" else a.substring(0, index)
    val filePath = a.substring(index + 1)
    return list(field)?.filter {
        it == filePath
    }?.isNotEmpty() == true
}

/**
 * use closes both streams even when the copy throws. An existing target file is overwritten.
 */
fun AssetManager.copyTo(assetFile: String, targetFile: String) {
    open(assetFile).use { input ->
        FileOutputStream(targetFile).use {
            output -> input.copyTo(output)
        }
    }
}
