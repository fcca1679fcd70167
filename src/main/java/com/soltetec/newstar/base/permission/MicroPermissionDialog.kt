/*
 * Microphone-permission prompt where confirm calls listener and then dismisses, while cancel only
 * dismisses, so the caller learns nothing about a refusal.
 */
package com.soltetec.newstar.base.permission

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe: 麦克风权限弹窗
 */
class MicroPermissionDialog(context: Context, val listener: () -> Unit) :
    SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_micro_permission);
        // Outside taps are ignored, so a stray touch cannot close the prompt.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.micro_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.micro_sure).setOnClickListener {
            listener()
            dismiss()
        }
    }
}
