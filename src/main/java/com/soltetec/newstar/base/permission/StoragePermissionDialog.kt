/*
 * Storage-permission prompt where confirm invokes listener and dismisses, while cancel dismisses
 * without invoking it.
 */
package com.soltetec.newstar.base.permission

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe:存储权限弹窗
 */
class StoragePermissionDialog(context: Context, val listener: () -> Unit) :
    SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_storage_permission)
        // Outside taps are ignored, so only an explicit action closes the prompt.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.calendar_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.calendar_sure).setOnClickListener {
            // listener is called before dismiss, so it runs while the dialog is still on screen.
            listener()
            dismiss()
        }
    }
}
