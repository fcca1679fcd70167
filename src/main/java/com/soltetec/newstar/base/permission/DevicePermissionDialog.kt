/*
 * Shows a one-button device-permission notice that the user must acknowledge, which runs listener
 * and then closes the dialog.
 */
package com.soltetec.newstar.base.permission

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe: 设备权限弹窗
 */
class DevicePermissionDialog(activity: Activity, val listener: () -> Unit) :
    SimpleDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_device_permission)
        setCanceledOnTouchOutside(false)
        // With outside taps and the back key both disabled, the button is the user's only way to
        // close the dialog.
        setCancelable(false)

        findViewById<TextView>(R.id.permission_sure).setOnClickListener {
            listener()
            dismiss()
        }
    }
}
