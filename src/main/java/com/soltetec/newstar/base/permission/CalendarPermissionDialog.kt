/*
 * Asks the user to confirm calendar permission; the confirm button runs listener and then closes
 * the dialog.
 */
package com.soltetec.newstar.base.permission

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.dialog.SimpleDialog

/**
 * Describe:日历权限弹窗
 */
class CalendarPermissionDialog(context: Context, val listener: () -> Unit) : SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_calendar_permission)
        setCanceledOnTouchOutside(false)

        // Cancel just closes the dialog, so listener never runs and the caller gets no signal that
        // the user refused.
        findViewById<TextView>(R.id.calendar_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.calendar_sure).setOnClickListener {
            listener()
            dismiss()
        }
    }
}
