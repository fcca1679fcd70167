/*
 * Shows a two-button prompt for voice permission and reports the user's choice through callback:
 * false for cancel and true for confirm, and the dialog closes itself after either tap. With
 * showFloatTip false, it rewrites the subtitle and body text to describe the video floating window
 * instead.
 */
package com.soltetec.newstar.base.permission

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe: 语音权限弹窗
 */
class AudioPermissionDialog(context: Context, private val showFloatTip: Boolean, private val callback: (Boolean) -> Unit) :
    SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_audio_permission);
        // The texts are changed only after setContentView, because the views exist only once the
        // layout is inflated.
        if (!showFloatTip) {
            findViewById<TextView>(R.id.tv_dialog_sub_title)?.text = "视频悬浮窗"
            findViewById<TextView>(R.id.tv_dialog_content)?.text = "观看视频类型内容时，提供便捷的小窗观看功能，请确认授权"
        }
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.audio_cancel).setOnClickListener {
            callback.invoke(false)
            dismiss()
        }
        findViewById<TextView>(R.id.audio_sure).setOnClickListener {
            callback.invoke(true)
            dismiss()
        }
    }
}
