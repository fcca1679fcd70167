/*
 * Camera-permission prompt with cancel and confirm buttons, where only confirm calls listener.
 */
package com.soltetec.newstar.base.permission

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe: 相机权限弹窗
 */
class CameraPermissionDialog(context: Context, val listener: () -> Unit) :
    SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_camera_permission)
        // Outside taps are ignored, so a stray touch beside the dialog cannot close it.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.camera_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.camera_sure).setOnClickListener {
            // listener runs before dismiss, so anything it opens starts while this dialog is still
            // showing.
            listener()
            dismiss()
        }
    }
}
