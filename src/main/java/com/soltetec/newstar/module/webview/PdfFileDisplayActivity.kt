/*
 * Shows a remote document inside the app. Once storage permission is granted, it reads fileUrl
 * from the launching intent and sends web-page and text types to the web view screen. Any other
 * type is shown from its cached local copy, or downloaded with Aria to that cache path first.
 * Download progress drives the circular progress view, and a finished download goes through the
 * same TBS core initialisation as a cached file. A failure hides the loading view, shows a toast
 * and closes the screen.
 */
package com.soltetec.newstar.module.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import at.grabner.circleprogress.CircleProgressView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.nortevio.logutil.Logger
import com.hyphenate.im.easeui.model.EaseCompat
import com.hyphenate.im.easeui.utils.DownloadUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.message.file.FileDisplayFragment
import com.soltetec.newstar.provider.file.TbsInitializer
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.support.utils.CachePathHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.tencent.smtt.sdk.QbSdk
import java.io.File

@NBSInstrumented
class PdfFileDisplayActivity : NBBaseActivity<NBPresenter<*, *>>(), DownloadTaskListener {
    /**
     * Filled from the intent extras in displayFile. fileUrl is both the download source and the
     * input used to derive the local cache path.
     */
    private var fileUrl: String? = ""
    private var fileName: String? = ""
    override fun getBrandColor() = getThemeColor(R.color.white)
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_display)
        // Registering before the permission request means any download that displayFile starts
        // already reports to this activity's listener methods. onDestroy undoes the registration.
        Aria.download(this).register()
        requestStoragePermission()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun requestStoragePermission() {
        val permissionHelper = PermissionHelper.getInstance(application)
        permissionHelper
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        displayFile()
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
    }

    override fun onTaskComplete(task: DownloadTask) {
        try {
            // The downloaded file's path from Aria's entity takes the same display path as a file
            // that was already cached. Any exception here ends in showLoadFailure.
            val filePath = task.downloadEntity.filePath
            initTbsAndDisplay(this, filePath)
        } catch (e: Exception) {
            showLoadFailure()
        }
    }

    /**
     * 显示加载失败
     */
    private fun showLoadFailure() {
        // Posting to the UI thread lets the download callbacks call this whatever thread they run
        // on. The screen closes right after the toast.
        runOnUiThread {
            val loadingView = findViewById<RelativeLayout>(R.id.rl_loading)
            loadingView.setGone()
            ToastUtils2.showToast("加载失败")
            finish()
        }
    }


    override fun onTaskStart(task: DownloadTask?) {
    }

    @SuppressLint("SetTextI18n")
    override fun onTaskRunning(task: DownloadTask) {
        // Both views show the same percent; for example, 42 sets the circle to 42f and the text to
        // "42%".
        val progressBar: CircleProgressView = findViewById(R.id.progressBar)
        progressBar.setValue(task.percent.toFloat())
        val tvProgress: TextView = findViewById(R.id.tv_progress)
        tvProgress.text = "${task.percent}%"
    }

    override fun onWait(task: DownloadTask?) {
    }

    override fun onPre(task: DownloadTask?) {
    }

    override fun onTaskResume(task: DownloadTask?) {
    }

    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        // Any download failure, whatever the exception, hides the loading view and closes the
        // screen.
        showLoadFailure()
    }

    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }


    private fun displayFile() {
        // Without an intent there is no URL to read, so the screen closes before touching the
        // title bar or loading view.
        if (intent == null) {
            ToastUtils2.showToast("未找到文件信息")
            finish()
            return
        }
        val title = titleBar.tvTitle
        title.ellipsize = TextUtils.TruncateAt.MIDDLE
        title.text = "内部文件"

        // These keys match the extras that start() puts on the intent.
        fileUrl = intent.getStringExtra("fileUrl")
        fileName = intent.getStringExtra("fileName")
        val loadingView = findViewById<RelativeLayout>(R.id.rl_loading)
        loadingView.setVisible()
        // A null or empty URL closes the screen; the else branch keeps the lookup from running on
        // it.
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils2.showToast("文件路径为空！！")
            finish()
        } else {
            // The cache location comes from the URL. If a file already exists there, it is shown
            // without downloading again.
            val localPath = CachePathHelper.getLocalPath(this, fileUrl!!)
            val fileType = DownloadUtils.getFileType(localPath)
            // These five types are handed to the web view screen with the original URL. This
            // activity then closes instead of downloading them.
            if ("html" == fileType
                    || "htm" == fileType
                    || "text" == fileType
                    || "txt" == fileType
                    || "shtml" == fileType) {
                val intent = WebViewIntentHelper.internalFileIntent(this, fileUrl)
                startActivity(intent)
                finish()
                return
            }
            val file = File(localPath)
            if (file.exists()) {
                initTbsAndDisplay(this, localPath)
            } else {
                // The download goes straight to localPath, so the next visit finds the file
                // cached. Progress and the result come back through the listener methods above.
                Aria.download(this)
                        .load(fileUrl)
                        .setFilePath(localPath)
                        .create()
            }
        }
    }

    /**
     * 初始化 TBS 内核后再展示文件
     */
    private fun initTbsAndDisplay(context: Context?, filePath: String) {
        // The file is shown only in onCoreInitFinished, after the TBS core is ready. Errors are
        // only logged, so the loading view stays up if display throws.
        TbsInitializer.initTbsCore(NBApplication.from(), object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                // An empty path or a null context skips display entirely.
                if (!TextUtils.isEmpty(filePath) && context != null) {
                    try {
                        Logger.debugWithTag("DownloadFileUtils", "initTbs")
                        showFileFragment(context, filePath)
                    } catch (e: Exception) {
                        Logger.errorWithTag("DownloadFileUtils", "error=" + e.message)
                    }
                }
            }

            override fun onViewInitFinished(isX5: Boolean) {
            }
        })
    }

    /**
     * Hides the loading view, shows the file in a fragment and adds a title-bar icon that opens
     * the same local file in another app. Both callers in this class pass the activity itself, and
     * the click handler casts it to Activity.
     */
    fun showFileFragment(context: Context, filePath: String) {
        val loadingView = findViewById<RelativeLayout>(R.id.rl_loading)
        loadingView.visibility = View.GONE
        val fileDisplayFragment = FileDisplayFragment.newInstance(filePath)
        showFragment(fileDisplayFragment)
        titleBar.setRightIcon(R.mipmap.ic_file_display_more)
        titleBar.setRightIconAction(View.OnClickListener {
            val localFile = File(filePath)
            EaseCompat.openFile(localFile, context as Activity)
        })
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass calls with tracing hooks,
     * placed before and after them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    companion object {
        /**
         * The extra keys here must stay in step with the ones displayFile reads.
         */
        fun start(context: Context, fileUrl: String, fileName: String) {
            val intent = Intent(context, PdfFileDisplayActivity::class.java)
            intent.putExtra("fileUrl", fileUrl)
            intent.putExtra("fileName", fileName)
            context.startActivity(intent)
        }
    }
}
