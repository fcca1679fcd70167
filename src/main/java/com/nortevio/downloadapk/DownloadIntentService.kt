/*
 * Handles one APK download per intent on the IntentService worker thread. It reads the URL, file
 * name, storage path, provider package and icon from the extras. If a saved position shows the
 * file is finished, it installs at once; otherwise it hands the work to ApkDownloader.
 * Notification updates are posted to a main-looper Handler, and because messages run in order,
 * MSG_SETUP is queued before any progress so the builder exists. onCreate must run first, since it
 * initializes DownloadPreferences for the positions read and written here.
 */
package com.nortevio.downloadapk

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import java.io.File

class DownloadIntentService : IntentService("DownloadService") {

    private var downloadUrl: String? = null
    private var fileName: String? = null
    private var storagePath: String? = null
    private var downloadPackageName: String? = null
    private var iconResId = 0

    private val MSG_CANCEL = 1
    private val MSG_PROGRESS = 2
    private val MSG_SETUP = 3
    /**
     * One ID for the download notification, so each update replaces it and MSG_CANCEL removes it.
     */
    private val NOTIFICATION_ID = 143165577

    private var downloadingText = ""
    private var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            when (msg.what) {
                MSG_SETUP -> setupNotification()
                MSG_PROGRESS -> {
                    // If setup has not created a builder yet, the progress message is dropped.
                    builder?.apply {
                        setContentTitle(downloadingText)
                        setTicker(downloadingText)
                        // msg.obj is the Int percentage sent by onProgress, shown against a
                        // maximum of 100.
                        setProgress(100, msg.obj as Int, false)
                        notificationManager?.notify(NOTIFICATION_ID, build())
                    }
                }
                MSG_CANCEL -> notificationManager?.cancel(NOTIFICATION_ID)
            }
        }
    }

    private fun setupNotification() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.cancel(NOTIFICATION_ID)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, Intent(), 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID is the package name; setChannelId below points the builder at it,
            // overriding the update ID passed to the constructor.
            val channel: NotificationChannel = NotificationChannel(packageName, "更新通知", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(channel)
        }
        builder = NotificationCompat.Builder(this, "update")
        builder?.apply {
            setContentTitle("")
            setContentText("")
            setTicker("")
            setSmallIcon(if (iconResId == 0) android.R.drawable.stat_sys_download else iconResId)
            setWhen(System.currentTimeMillis())
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setChannelId(packageName)
        }
    }


    /**
     * Before Android N a file URI is used; from N on, the file is shared through a FileProvider
     * whose authority is downloadPackageName plus .fileprovider, with read permission granted.
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own.
     */
    private fun installApk(file: File) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            startActivity(Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            startActivity(Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .setDataAndType(FileProvider.getUriForFile(this@DownloadIntentService,
                            "$downloadPackageName.fileprovider", file),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun sendMessage(what: Int, obj: Any?, isDelay: Boolean) {
        val msg = android.os.Message.obtain()
        msg.what = what
        msg.obj = obj
        if (isDelay) {
            handler.sendMessageDelayed(msg, 2000)
        } else {
            handler.sendMessage(msg)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must precede any getLong or putLong, which otherwise return 0 or do nothing.
        DownloadPreferences.instance.initialize(this)
        downloadingText = resources.getString(R.string.downloading_str)
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.apply {
            downloadUrl = extras?.getString("download_url")
            fileName = extras?.getString("download_file_name")
            storagePath = extras?.getString("download_storage_path")
            downloadPackageName = extras?.getString("download_package_name")
            iconResId = extras?.getInt("download_icon", 0) ?: 0
        }
        // A missing or empty URL, file name or storage path each aborts the intent with a
        // NullPointerException.
        if (downloadUrl.isNullOrEmpty()) {
            throw NullPointerException("下载路径不能为空")
        }
        if (fileName.isNullOrEmpty()) {
            throw NullPointerException("文件名称不能为空")
        }
        if (storagePath.isNullOrEmpty()) {
            throw NullPointerException("文件存储路径不能为空")
        }
        sendMessage(MSG_SETUP, null, false)
        // The parts are joined without a separator, so storagePath needs a trailing one to name
        // the same file ApkDownloader writes.
        val file = File("$storagePath$fileName")
        var range: Long = 0
        if (file.exists()) {
            // ApkDownloader sizes a fresh file to its full length, so the saved position equals
            // the length only once the last byte is written; for example, 2048 saved for an
            // 8192-byte file resumes from 2048.
            range = DownloadPreferences.instance.getLong(downloadUrl, 0)
            // A file whose saved position matches its size is already complete
            if (range == file.length()) {
                // An empty file with no saved progress cannot be installed, so a short toast is
                // shown and nothing is downloaded.
                if (range == 0L) {
                    Toast.makeText(this, "文件大小异常", Toast.LENGTH_SHORT).show()
                    return
                }
                installApk(file)
                return
            }
        }
        ApkDownloader.instance.download(range, downloadUrl, fileName, storagePath, (object : DownloadListener {
            override fun onProgress(progress: Int) {
                Log.e("DownloadIntentService", progress.toString())
                sendMessage(MSG_PROGRESS, progress, false)
            }

            override fun onCompleted() {
                sendMessage(MSG_CANCEL, file, false)
                installApk(file)
            }

            override fun onError(error: String?) {

            }

            override fun onBytesWritten(byteCount: Long) {
                // Saves the position at each reported step, in addition to ApkDownloader's final
                // save.
                DownloadPreferences.instance.putLong(downloadUrl, byteCount)
                val id = Thread.currentThread().name
                Log.e("DownloadIntentService", id)
            }
        }))

    }

    companion object
}
