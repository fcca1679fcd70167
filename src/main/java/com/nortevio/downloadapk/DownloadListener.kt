/*
 * Callbacks through which ApkDownloader reports percent progress, completion, errors and the byte
 * position written.
 */
package com.nortevio.downloadapk

interface DownloadListener {

    fun onProgress(progress: Int)

    fun onCompleted()

    fun onError(error: String?)

    fun onBytesWritten(byteCount: Long)
}
