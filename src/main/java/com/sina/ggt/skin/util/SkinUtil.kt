/*
 * Copies skin packages, from bundled assets or from other files, into a skin cache folder and
 * stores skin themes as JSON in private preferences keyed by theme name. Both copy methods map a
 * source to a relative path with getRelativeSkinPath and create its parent folders with
 * checkSkinCacheDir. They copy only when the target is missing or forceReplace is set. The current
 * and default theme names are stored under their own keys, and getTheme turns a name into its
 * stored JSON.
 */
package com.sina.ggt.skin.util

import android.content.Context

import com.sina.ggt.skin.SkinConfig
import com.sina.ggt.skin.SkinTheme

import java.io.File

object SkinUtil {

    const val DIR_NAME = "skin"
    const val SKIN_ASSET = "file:///android_asset/"
    const val SKIN_ASSET_PATH = "file:///android_asset/$DIR_NAME/"
    const val KEY_CURRENT_THEME_NAME = "current_skin_theme_name"
    const val KEY_DEFAULT_THEME_NAME = "default_skin_theme_name"

    @JvmStatic
    fun getSkinCacheDir(context: Context): File {
        // The folder sits beside filesDir in the app's private data folder, as parent/skin, and is
        // created on first use; the mkdirs result is not checked.
        val filesPath = context.filesDir.parent + File.separator + DIR_NAME
        val dir = File(filesPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    @JvmStatic
    fun copyAssetSkinPackage(context: Context, uriString: String, forceReplace: Boolean = false): File? {
        // Any other string, including other asset paths, returns null without copying.
        if (!uriString.startsWith(SKIN_ASSET_PATH)) {
            i("error: copyAssetSkinPackage $uriString not asset file")
            return null
        }
        val targetPath = getRelativeSkinPath(uriString)
        val targetFile = File(getSkinCacheDir(context).absolutePath + File.separator + targetPath)
        if (!targetFile.exists() || forceReplace) {
            checkSkinCacheDir(context, targetPath)
            if (targetFile.exists()) {
                targetFile.delete()
            }
            i("copyAssetSkinPackage: sourceFile: $uriString, targetFile: ${targetFile.absolutePath}")
            // Removing the asset prefix leaves the path relative to the assets root, here
            // "skin/dark/a.skin".
            context.assets.copyTo(uriString.replace(SKIN_ASSET, ""), targetFile.absolutePath)
        }
        return targetFile
    }

    @JvmStatic
    fun copySkinPackage(context: Context, filePath: String, forceReplace: Boolean = false): File? {
        val skinCacheDir = SkinConfig.getSkinCacheDir(context)
        val skinCachePath = skinCacheDir.absolutePath
        val sourceFile = File(filePath)
        // 源文件已在皮肤缓存目录中
        if (filePath.startsWith(skinCachePath)) {
            return if (!sourceFile.exists()) {
                null
            } else sourceFile
        }
        // Non-asset paths keep only the last segment, so "/sdcard/x/dark.skin" is cached as
        // dark.skin, and sources with the same file name share one cache entry.
        val targetPath = getRelativeSkinPath(filePath)
        val targetFile = File(skinCachePath + File.separator + targetPath)
        // A missing source still returns the earlier cached copy if there is one.
        if (!sourceFile.exists()) {
            return if (targetFile.exists()) {
                i("warning: copySkinPackage $filePath not exists, but cache ${targetFile.absolutePath} exists")
                targetFile
            } else {
                i("error: copySkinPackage $filePath not exists")
                null
            }
        }
        if (!targetFile.exists() || forceReplace) {
            checkSkinCacheDir(context, targetPath)
            i("copySkinPackage: sourceFile: $filePath, targetFile: ${targetFile.absolutePath}")
            // File.copyTo throws if the target exists and overwrite is false, but this branch only
            // runs with the target absent or forceReplace true; copyTo also creates missing parent
            // folders.
            sourceFile.copyTo(targetFile, forceReplace)
        }
        return targetFile
    }

    @JvmStatic
    fun deleteSkinPackage(context: Context, skinName: String) {
        val skinCacheDir = SkinConfig.getSkinCacheDir(context)
        // skinName is a path relative to the cache folder, such as "dark.skin" or "dark/a.skin".
        val skinCachePath = skinCacheDir.absolutePath + File.separator + skinName
        val skinCacheFile = File(skinCachePath)
        if (skinCacheFile.exists()) {
            skinCacheFile.delete()
            i("deleteSkinPackage: ${skinCacheFile.absolutePath}")
        } else {
            i("deleteSkinPackage error: ${skinCacheFile.absolutePath} not exists")
        }
    }

    private fun getRelativeSkinPath(sourcePackage: String): String {
        var relativePath = sourcePackage
        // The longer skin prefix is tested first because it also starts with SKIN_ASSET; in the
        // other order "skin/" would stay in front of the result.
        if (relativePath.startsWith(SKIN_ASSET_PATH)) {
            relativePath = relativePath.substring(SKIN_ASSET_PATH.length)
        } else if (relativePath.startsWith(SKIN_ASSET)) {
            relativePath = relativePath.substring(SKIN_ASSET.length)
        } else {
            if (relativePath.indexOf("/") >= 0) {
                relativePath = relativePath.substring(relativePath.lastIndexOf("/") + 1)
            }
        }
        return relativePath
    }

    private fun checkSkinCacheDir(context: Context, targetPath: String) {
        // "dark/a.skin" gives the folder "dark", while "a.skin" gives an empty name, which
        // resolves to the cache folder itself.
        val targetDirName = if (targetPath.lastIndexOf("/") != -1) {
            targetPath.substring(0, targetPath.lastIndexOf("/"))
        } else {
            ""
        }
        val targetFilePath = getSkinCacheDir(context).absolutePath + File.separator + targetDirName
        val targetFileDir = File(targetFilePath)
        if (!targetFileDir.exists()) {
            targetFileDir.mkdirs()
        }
    }

    @JvmStatic
    fun getCurrentTheme(context: Context): SkinTheme? {
        // This key holds only a name, and getTheme then reads that name's JSON entry, written by
        // saveOrUpdateTheme(s).
        val themeName = context.getPrivateSP().getString(KEY_CURRENT_THEME_NAME, "")
        return getTheme(context, themeName)
    }

    @JvmStatic
    fun saveCurrentTheme(context: Context, themeName: String?) {
        if (themeName.isNullOrEmpty()) {
            context.getPrivateSP().edit().apply {
                remove(KEY_CURRENT_THEME_NAME)
                apply()
            }
        } else {
            context.getPrivateSP().edit().apply {
                putString(KEY_CURRENT_THEME_NAME, themeName)
                apply()
            }
        }
    }

    @JvmStatic
    fun getDefaultTheme(context: Context): SkinTheme {
        val themeName = context.getPrivateSP().getString(KEY_DEFAULT_THEME_NAME, "")
        // When getTheme yields null, the built-in system theme is returned, so this method never
        // returns null.
        return getTheme(context, themeName) ?: SkinTheme.buildSystemTheme()
    }

    @JvmStatic
    fun saveDefaultTheme(context: Context, themeName: String?) {
        if (themeName.isNullOrEmpty()) {
            context.getPrivateSP().edit().apply {
                remove(KEY_DEFAULT_THEME_NAME)
                apply()
            }
        } else {
            context.getPrivateSP().edit().apply {
                putString(KEY_DEFAULT_THEME_NAME, themeName)
                apply()
            }
        }
    }

    @JvmStatic
    fun saveOrUpdateThemes(context: Context, themes: List<SkinTheme>?) {
        // A null list does nothing; all themes go through one editor and one apply, and a repeated
        // name keeps the later entry.
        themes ?: return
        context.getPrivateSP().edit().apply {
            themes.forEach { theme ->
                putString(theme.name, theme.toJson())
            }
            apply()
        }
    }

    @JvmStatic
    fun saveOrUpdateTheme(context: Context, theme: SkinTheme) {
        context.getPrivateSP().edit().apply {
            putString(theme.name, theme.toJson())
            apply()
        }
    }

    @JvmStatic
    fun getTheme(context: Context, themeName: String): SkinTheme? {
        return SkinTheme.parseJson(context.getPrivateSP().getString(themeName, ""))
    }

    @JvmStatic
    fun removeTheme(context: Context, themeName: String) {
        context.getPrivateSP().edit().apply {
            remove(themeName)
            apply()
        }
    }

    @JvmStatic
    fun isSameTheme(theme1: SkinTheme, theme2: SkinTheme): Boolean {
        return theme1.name == theme2.name
    }

    @JvmStatic
    fun isNewsTheme(newsTheme: SkinTheme, theme: SkinTheme?): Boolean {
        // Same name with versionCode 3 against 2 counts as new, while equal or lower codes on both
        // fields give false.
        return theme == null ||
                !isSameTheme(newsTheme, theme) ||
                newsTheme.versionCode > theme.versionCode ||
                newsTheme.appVersionCode > theme.appVersionCode
    }
}
