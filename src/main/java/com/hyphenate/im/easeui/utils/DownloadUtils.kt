/*
 * Builds local cache paths for downloaded files, using the directory from PathUtil and the file
 * name or type that EaseFileUtils derives from the URL. It also sets up FileDownloader through
 * initDownload, which has to run before FileDownloader is used.
 */
package com.hyphenate.im.easeui.utils

import android.content.Context
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

object DownloadUtils {

    val TAG = "DownloadUtils"

    private fun getCacheDir(): String {
        return PathUtil.getInstance().filePath.path
    }

    private fun getTempFilePath(url: String): String {
        return getCacheDir() + File.separator + EaseFileUtils.getTempFileName(url)
    }

    /**
     * Both names are resolved inside tempPath, so the rename keeps the file in the same directory.
     * Nothing happens if the temp file does not exist.
     */
    private fun renameTempFile(tempPath: String, tempFileName: String, fileName: String) {
        val file = File(tempPath, tempFileName)
        val toFile = File(tempPath, fileName)
        if (file.exists()) {
            file.renameTo(toFile)
        }
    }


    /**
     * 初始化下载
     *
     * @param activity app的上下文
     */
    fun initDownload(activity: Context) {
        FileDownloader.setup(activity)
    }

    /**
     * 获取文件类型
     *
     * @param url 文件网络地址
     * @return 文件类型
     */
    fun getFileType(url: String): String {
        return EaseFileUtils.getFileType(url)
    }

    /**
     * 获取文件在本地的地址
     *
     * @param url 文件网络地址
     * @return 本地文件地址
     */
    fun getLocalFilePath(url: String): String {
        // This only builds the path, as the cache directory plus the separator plus the URL's file
        // name; the file may not exist yet.
        return getCacheDir() + File.separator + EaseFileUtils.getFileName(url)
    }
}
