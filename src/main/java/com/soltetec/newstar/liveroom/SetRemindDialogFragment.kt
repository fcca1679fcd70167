/*
 * Shows a dialog asking the user to turn on reminders. Cancel closes it; confirm closes it and
 * opens this app's system notification settings, choosing the intent form by Android version and
 * falling back to the app details page if the launch fails. The lifecycle overrides wrap their
 * super calls with tracing session calls and report events to an analytics tracker.
 */
package com.soltetec.newstar.liveroom

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class SetRemindDialogFragment : DialogFragment() {
    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the recorded span covers the
        // fragment's own creation.
        NBSTraceEngine.startTracingInFragment(SetRemindDialogFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(SetRemindDialogFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment", container
        )
        // attachToRoot is false because the fragment framework adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_set_remind, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment"
        )
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound here rather than in onCreateView because bindClickListeners uses
        // requireView, which throws until onCreateView has returned a view.
        bindClickListeners()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // navigateToSettings reads this.context, so if the fragment has no context by
                // then, nothing is launched.
                dismiss()
                navigateToSettings()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    private fun navigateToSettings() {
        // One intent object is reused throughout. The fallback in catch rewrites its action and
        // data but keeps any extras already added.
        val intent = Intent()
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // The three version checks cover separate ranges (26 and up, 21 to 25, below 21), so
            // exactly one branch adds extras on any device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0及以上，跳转到应用通知设置页
                intent.putExtra("android.provider.extra.APP_PACKAGE", this.context?.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", this.context?.applicationInfo?.uid)
            }
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1) {
                //5.0-7.1跳转到应用通知设置页
                intent.putExtra("app_package", this.context?.packageName)
                intent.putExtra("app_uid", this.context?.applicationInfo?.uid)
            }
            // Below 21, the notification action set above is replaced with the app details page,
            // addressed by a package-scheme URI built from the app's package name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //5.0以下跳转到应用信息页
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("package", this.context?.packageName)
                this.context?.packageName?.let { intent.data = Uri.fromParts("package", it, null) }
            }
            // With no context attached, every safe call is skipped and the method silently does
            // nothing.
            this.context?.startActivity(intent)
        } catch (e: Exception) {
            // Any exception from building or launching the intent, such as no activity handling
            // the action, leads to a retry with the app details page. An exception from that retry
            // is not caught here.
            e.printStackTrace()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", this.context?.packageName)
            this.context?.packageName?.let { intent.data = Uri.fromParts("package", it, null) }
            this.context?.startActivity(intent)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        // Unlike the other callbacks, pause reports to the trace session only, before super, and
        // passes whether the fragment is visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(SetRemindDialogFragment::class.java.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // Resume is bracketed by begin and end trace calls, then reported to the analytics tracker
        // after super finishes.
        NBSFragmentSession.fragmentSessionResumeBegin(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment"
        )
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        // Start is bracketed the same way but makes no analytics call.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            SetRemindDialogFragment::class.java.name,
            "com.soltetec.newstar.liveroom.SetRemindDialogFragment"
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility hint changes go to the trace session before super and to the analytics
        // tracker after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SetRemindDialogFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object
}
