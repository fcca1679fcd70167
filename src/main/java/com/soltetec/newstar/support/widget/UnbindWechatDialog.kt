/*
 * Confirmation dialog where tv_think only closes the dialog, and tv_sure runs callback and then
 * closes it.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.dialog.SimpleDialog

/**
 * 确认解绑微信对话框
 */
class UnbindWechatDialog(context: Context, val callback: () -> Unit) : SimpleDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unbind_wechat)
        findViewById<TextView>(R.id.tv_think).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // callback is invoked only from this click, and it runs before dismiss.
            callback.invoke()
            dismiss()
        }
    }
}
