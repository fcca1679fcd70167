/*
 * Shows a confirmation dialog asking whether to unfollow, and runs the caller's listener only when
 * the right-hand confirm button is tapped.
 */
package com.soltetec.newstar.module.me.focus.unfollow

import android.app.Activity
import com.soltetec.newstar.provider.dialog.SimpleDialog

object CancelFocusDialog {
    @JvmStatic
    fun showCancelFocusConfirm(
        activity: Activity,
        listener:()->Unit
    ) {
        val cancelDialog = SimpleDialog(
            activity
        )
        cancelDialog.setContentText(
            "确定要取消关注？"
        )
        cancelDialog.setRightText("确定")
        cancelDialog.setLeftText("取消")
        // No listener is set for the left button, so cancelling just closes the dialog without
        // calling back.
        cancelDialog.setRightClickListener {
            listener.invoke()
        }
        cancelDialog.show()
    }
}
