/*
 * Measures and clears the app's cache directory and formats byte counts for display.
 * getGlideImageCacheSize sums every file under context.cacheDir recursively. clearGlideImageCache
 * deletes that tree depth-first. Both log any exception and fall back to 0 or false.
 * formatFileSize turns a byte count into a string ending in K, M, G or T.
 */
package com.soltetec.newstar.base.format

import android.content.Context
import com.nortevio.logutil.Logger
import java.io.File
import java.math.BigDecimal

class ImageCacheUtils {

    companion object {
        /**
         * 获取Glide默认的图片的缓存大小 byte
         */
        @JvmStatic
        fun getGlideImageCacheSize(context: Context): Long {
            return try {
                val file = context.cacheDir
                getFolderSize(file)
            } catch (e: Exception) {
                Logger.errorWithThrowable("getGlideImageCache", e)
                0
            }
        }

        /**
         * 获取文件夹大小
         */
        @Throws(Exception::class)
        fun getFolderSize(file: File?): Long {
            var size: Long = 0
            if (file == null) {
                return size
            }
            try {
                // A null from listFiles, as for a plain file, throws here; the catch below then
                // keeps the size counted so far.
                val fileList: Array<File> = file.listFiles()
                for (i in fileList.indices) {
                    size += if (fileList[i].isDirectory) {
                        getFolderSize(fileList[i])
                    } else {
                        fileList[i].length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }

        /**
         * 删除Glide默认的图片的缓存
         */
        @JvmStatic
        fun clearGlideImageCache(context: Context): Boolean {
            return try {
                deleteRecursively(context.cacheDir)
            } catch (e: Exception) {
                Logger.errorWithThrowable("clearGlideImageCache", e)
                false
            }
        }

        /**
         * 递归删除 目录下的所有文件及子目录下所有文件
         */
        private fun deleteRecursively(file: File?): Boolean {
            if (file != null && file.isDirectory) {
                val children = file.list()
                for (i in children.indices) {
                    // Stops at the first child that cannot be deleted, leaving the remaining
                    // children and the directory in place.
                    if (!deleteRecursively(File(file, children[i]))) {
                        return false
                    }
                }
            }
            // Deletes the directory only after its children, since a non-empty directory cannot be
            // removed; the cache directory itself goes too.
            return file?.delete() ?: false
        }


        /**
         * 自动适配的单位格式化
         */
        @JvmStatic
        fun formatFileSize(size: Double, resultDecimal: Int): String {
            val kb = size / 1024
            // Anything below 1024 bytes is reported as 0K.
            if (kb < 1) return "0K"

            val mb = kb / 1024
            // Example with 1 decimal: 1,536 bytes gives kb 1.5, shown as 1.5K; 3,145,728 bytes
            // gives mb 3.0, shown as 3.0M.
            if (mb < 1) return BigDecimal(kb.toString()).setScale(resultDecimal, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"

            val gb = mb / 1024
            if (gb < 1) return BigDecimal(mb.toString()).setScale(resultDecimal, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"

            val tb = gb / 1024
            if (tb < 1) return BigDecimal(gb.toString()).setScale(resultDecimal, BigDecimal.ROUND_HALF_UP).toPlainString() + "G"

            // Sizes of 1024 G and above end in T.
            return BigDecimal(tb).setScale(resultDecimal, BigDecimal.ROUND_HALF_UP).toPlainString() + "T"
        }
    }
}
