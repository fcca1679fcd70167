/*
 * Queued dialog announcing a new app version. onCreate shows the version number and description
 * from AppNewVersion and hides the decline button when canForce() is true. Confirming runs
 * updateListener and dismisses only for optional updates, while declining just dismisses. Each
 * click is wrapped by NBS enter/exit calls and a Sensors click track.
 */
package com.soltetec.newstar.provider.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DialogAppUpdateBinding
import com.soltetec.newstar.support.QueuedDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion

/**
 * 应用更新弹框提示
 *
 */
@NBSInstrumented
class AppUpdateDialog(
    context: Context,
    private val newVersion: AppNewVersion,
    private val updateListener: () -> Unit
) : QueuedDialog(context, R.style.BaseDialog), View.OnClickListener {

    /**
     * Set in onCreate from the version data and read in onClick, so its value only holds once
     * onCreate has run.
     */
    private var forceUpdate = false

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.tv_update_no-> dismiss()
            R.id.tv_update_sure-> {
                updateListener()
                // For a forced update the dialog stays open after the listener runs, and the
                // update button can be tapped again.
                if(!forceUpdate){
                    dismiss()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val viewBinding = DialogAppUpdateBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        forceUpdate = newVersion.canForce()
        viewBinding.tvUpdateNo.setVisibleIf(!forceUpdate)
        viewBinding.tvUpdateNo.setOnClickListener(this)
        viewBinding.tvUpdateSure.setOnClickListener(this)
        viewBinding.tvUpdateTitle.text = "最新版本号(V${newVersion.version})"
        viewBinding.tvUpdateContent.text = newVersion.description
    }
}
