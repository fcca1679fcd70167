/*
 * Downloads a server-listed set of web resource files into the app cache directory when the server
 * reports a newer resource time than the one stored in KvStore. onHandleIntent asks the model for
 * the latest WebSourceInfo, and handleResult compares its time with the stored one. When the time
 * is newer, handleResult queues one download per listed file and the queue listener records the
 * finished names back into KvStore. onCreate starts the service in the foreground on Android 8 and
 * later.
 */
package com.soltetec.newstar.module.webview

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import com.nortevio.logutil.LogUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadListener
import com.soltetec.newstar.base.format.KvStore
import com.nortevio.retrofit2.ResponseSubscriber
import com.nortevio.retrofit2.exception.ApiException
import com.soltetec.newstar.support.utils.CacheUtils
import com.sina.ggt.httpprovider.data.WebSourceInfo
import java.io.File

/**
 * An IntentService, so onHandleIntent runs on its worker thread and the incoming intent's contents
 * are not read.
 */
class WebViewLoadSourceService : IntentService("WebViewLoadSourceService") {

    val serviceName = "WebViewLoadSourceService"
    /**
     * Kept as an explicit Lazy so the model is built only on first use in onHandleIntent, not when
     * the service is constructed.
     */
    private val modelLazy = lazy {
        WebViewLoadSourceModel()
    }
    private val model: WebViewLoadSourceModel by modelLazy

    override fun onHandleIntent(intent: Intent?) {
        // Only onNext is handled here; errors are dropped.
        model.lastWebInfo().subscribe(object : ResponseSubscriber<WebSourceInfo>() {
            override fun onNext(t: WebSourceInfo) {
                handleResult(t)
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * Does nothing when the list is empty or the time is not newer. Otherwise it stores the new
     * time before any download starts.
     */
    private fun handleResult(t: WebSourceInfo) {
        LogUtil.log(serviceName, t.toString())
        if (t.list.isNotEmpty()) {
            // The default of 0L means that on first run any positive server time counts as newer.
            val fileTime = KvStore.getLong(
                    "mmkv_web_file_name",
                    "web_load_file_time",
                    0L
            )
            // Only a strictly greater time triggers downloads, so an equal time, such as a
            // repeated response, is ignored.
            if (t.time.toLong() > fileTime) {
                KvStore.putLong(
                        "mmkv_web_file_name",
                        "web_load_file_time",
                        t.time.toLong()
                )
                //下载文件
                val fileNames = HashSet<String>()
                // The cache directory is created if absent so the per-file paths built below have
                // a parent to write into.
                val path = CacheUtils.getCacheDir(applicationContext)
                val downloadDirFile = File(path)
                if (!downloadDirFile.exists()) {
                    downloadDirFile.mkdirs()
                }
                // Only completed does work. Every other callback, including error, is left empty,
                // so a failed file is simply not added to fileNames.
                val queueSet = FileDownloadQueueSet(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        task?.let {
                            // The tag is the file name set on each task below, so this cast holds
                            // for tasks built here.
                            fileNames.add(it.getTag() as String)
                            // The name set is written to KvStore only when the count of completed
                            // names reaches the count of listed entries.
                            if (fileNames.size == t.list.size) {
                                //下载成功，保存文件名
                                KvStore.putStringSet2(
                                        "mmkv_web_file_name",
                                        "web_load_file_name",
                                        fileNames
                                )
                            }
                        }
                        LogUtil.log(serviceName, fileNames.toString())
                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }
                })

                val tasks = ArrayList<BaseDownloadTask>()
                t.list.forEach {
                    // Drops any entry whose name would resolve outside the cache directory, for
                    // example "../x", so no task writes there.
                    if (!isInsideDir(downloadDirFile, it.fileName)) {
                        LogUtil.log(serviceName, "skip file outside cache dir: " + it.fileName)
                        return@forEach
                    }
                    // setForceReDownload(true) fetches the file again even if a copy already sits
                    // at the target path.
                    val task: BaseDownloadTask = FileDownloader.getImpl()
                            .create(it.fullName)
                            .setPath(path + File.separator + it.fileName)
                            .setForceReDownload(true)
                            .setTag(it.fileName as Any)
                    tasks.add(task)
                }
                // Progress callbacks are turned off and each task gets one automatic retry.
                // downloadTogether then runs the tasks in parallel, and nothing downloads until
                // start is called.
                queueSet.disableCallbackProgressTimes()
                queueSet.setAutoRetryTimes(1)
                queueSet.downloadTogether(tasks)
                queueSet.start()
            }
        }
    }

    /**
     * A null or empty name is rejected. For base /c and name "a/b", the canonical path /c/a/b
     * starts with "/c/" and passes. The trailing separator stops a sibling such as /c2 from
     * matching.
     */
    private fun isInsideDir(baseDir: File, name: String?): Boolean {
        if (name == null || name.isEmpty()) return false
        val basePath = baseDir.canonicalPath + File.separator
        return File(baseDir, name).canonicalPath.startsWith(basePath)
    }

    /**
     * startForeground needs a notification channel that already exists on Android 8 and later.
     * That is why the channel is created first, under serviceName as its id.
     */
    override fun onCreate() {
        super.onCreate()
        //适配8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a foreground notification must name a channel that the app has made.
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(serviceName, "网页资源更新", NotificationManager.IMPORTANCE_MIN))
            val notification = Notification.Builder(this, serviceName).build()
            // The notification id 1 is passed to startForeground.
            startForeground(1, notification)
        }

    }
}
