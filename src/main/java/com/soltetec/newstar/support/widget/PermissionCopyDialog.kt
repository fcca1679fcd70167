/*
 * Shows a styled dialog whose top image, message text and button image are chosen by mode, and
 * whose button either starts a login or simply closes the dialog. Mode 1 picks the locked
 * resources and sends the click to login(), while any other mode value picks the unlock resources
 * and the click only dismisses. The views are bound once in onCreate, after the layout is set.
 */
package com.soltetec.newstar.support.widget

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PermissionCopyDialog(private val activity: Activity, val mode: Int) : AppCompatDialog(activity, R.style.GoldStockDialog) {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_copy)
        // findViewById can only resolve these views after setContentView, so bindViews has to run
        // after it; each !! throws if the layout lacks one of the ids.
        bindViews()
    }


    private fun bindViews() {

        findViewById<ImageView>(R.id.iv_bg_top)!!.setImageResource(if (mode == 1) R.mipmap.dialog_permission_copy_locked else R.mipmap.dialog_permission_copy_unlock)

        findViewById<TextView>(R.id.tv_text)!!.text = if (mode == 1) getContext().getString(R.string.dialog_permission_copy_locked) else getContext().getString(R.string.dialog_permission_copy_unlock)

        findViewById<ImageView>(R.id.iv_button)!!.setImageResource(if (mode == 1) R.mipmap.dialog_permission_btn_locked else R.mipmap.dialog_permission_btn_unlock)
        findViewById<ImageView>(R.id.iv_button)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // The monitoring enter and exit calls wrap the mode branch, and the analytics
                // click is recorded after it.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (mode == 1) {
                    login()
                } else {
                    dismiss()
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    private fun login() {
        // The activity given to the constructor is handed to the login helper with the source tag
        // "other", and the dialog closes right after starting the login.
        FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
        dismiss()
    }

}
