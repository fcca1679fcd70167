/*
 * Opens a preview for a file given by the intent extras "filePath" and "fileName". onCreate calls
 * initTitleAndData, which sets the title and, for a non-empty path, asks for storage permissions.
 * Only on grant is the TBS core initialised, and only its onCoreInitFinished callback calls
 * showPreview, which adds the fragment. A network URL is handed to AudioDisplayFragment. Any other
 * path goes to FileDisplayFragment, together with a title-bar icon that opens the file through
 * EaseCompat. If permission is denied, the screen shows only its title.
 */
package com.soltetec.newstar.module.message.file

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.hyphenate.im.easeui.model.EaseCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.provider.file.TbsInitializer
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.URLUtil
import java.io.File

/**
 * 文件预览展示页
 */
class FileDisplayActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * 文件路径
     */
    private var filePath: String? = ""
    /**
     * 文件名
     */
    private var fileName: String? = ""

    /** 请求存储权限 */
    @SuppressLint("AutoDispose", "CheckResult")
    private fun requestStoragePermission() {
        PermissionHelper.with(application)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    // A denial does nothing further, so no fragment is ever added.
                    if (it) {
                        initTbsSdk()
                    }
                }
    }

    /**
     * 初始化TBS SDK
     */
    private fun initTbsSdk() {
        TbsInitializer.initTbsCore(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                //do nothing
            }

            // The preview waits for the core rather than the view init, since the file fragment
            // depends on the TBS reader.
            override fun onCoreInitFinished() {
                showPreview()
            }
        })
    }

    /**
     * 展示预览
     */
    private fun showPreview() {
        // Only network URLs count as audio, so an http or https link plays in
        // AudioDisplayFragment, while a local path such as a stored PDF goes to the document
        // reader regardless of type.
        if (URLUtil.isNetworkUrl(filePath)) {
            //音频文件
            val audioDisplayFragment = AudioDisplayFragment.newInstance(filePath!!, fileName)
            addFragmentWithFlag(audioDisplayFragment, false)
        } else {
            //非音频文件
            val fileDisplayFragment = FileDisplayFragment.newInstance(filePath!!)
            addFragmentWithFlag(fileDisplayFragment, false)
            titleBar.setRightIcon(R.mipmap.ic_file_display_more)
            // Lets the user open the local file with another app when the in-page reader is not
            // enough.
            titleBar.setRightIconAction(View.OnClickListener {
                EaseCompat.openFile(File(filePath!!), this)
            })
        }
    }

    private fun initTitleAndData() {
        // Without an intent there is no path or name, so the screen closes at once.
        if (intent == null) {
            ToastUtils2.showToast("未找到文件信息")
            finish()
            return
        }
        // Middle ellipsis keeps both the start of a long file name and its extension visible.
        titleBar.tvTitle.ellipsize = TextUtils.TruncateAt.MIDDLE

        filePath = intent.getStringExtra("filePath")
        fileName = intent.getStringExtra("fileName")

        // finish() does not end this method, so the title below is still set even for an empty
        // path.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils2.showToast("文件路径为空！！")
            finish()
        } else {
            // 请求存储权限
            requestStoragePermission()
        }

        val uniteTitleBar = findViewById<UniteTitleBar>(R.id.title_bar)
        // The title falls back to "文件预览" when no name was passed.
        uniteTitleBar.setTitle(if (!TextUtils.isEmpty(fileName)) fileName else "文件预览")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_display)
        StatusBarHelper.setLegacyStatusBarDarkMode(false, true, this)
        initTitleAndData()
    }

    companion object
}
