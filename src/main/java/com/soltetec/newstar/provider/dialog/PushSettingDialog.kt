/*
 * Queued prompt offering to turn on push notifications, backed by two KvStore entries in
 * mmkv_setting_file: a boolean under push_setting_file_name_key and the version name under
 * app_last_version_key. Tapping open dismisses the dialog and opens the system notification
 * settings. Tapping close writes both entries and then dismisses. Every dismissal also runs the
 * listener set in bindViews, which writes both entries again, so the open path stores the boolean
 * too.
 */
package com.soltetec.newstar.provider.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.support.QueuedDialog
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class PushSettingDialog(context: Context) : QueuedDialog(context), View.OnClickListener {

    private var openButton: TextView? = null
    private var closeButton: TextView? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_push_setting)
        //设置背景透明
        val win = window
        // Clears the default window background, leaving only what the layout draws.
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindViews()
    }

    private fun bindViews() {
        openButton = findViewById(R.id.tv_push_open)
        closeButton = findViewById(R.id.tv_push_close)
        // findViewById returns null if the layout has no such id, so a missing button just gets no
        // listener.
        if (openButton != null) {
            openButton!!.setOnClickListener(this)
        }
        if (closeButton != null) {
            closeButton!!.setOnClickListener(this)
        }
        // Also covers dismissals that use neither button, such as back press or outside touch, and
        // writes the same entries as the close button.
        setOnDismissListener {
            KvStore.putBoolean("mmkv_setting_file", "push_setting_file_name_key", true)
            KvStore.putString("mmkv_setting_file", "app_last_version_key", AppInfoUtils.getVersionName(context))
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.tv_push_open -> {
                dismiss()
                NotificationUtils.openNotificationSetting(context)
                // The version is written after the settings screen is requested, while the boolean
                // comes only from the dismiss listener.
                KvStore.putString("mmkv_setting_file", "app_last_version_key", AppInfoUtils.getVersionName(context))
            }
            R.id.tv_push_close -> {
                KvStore.putBoolean("mmkv_setting_file", "push_setting_file_name_key", true)
                KvStore.putString("mmkv_setting_file", "app_last_version_key", AppInfoUtils.getVersionName(context))
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
