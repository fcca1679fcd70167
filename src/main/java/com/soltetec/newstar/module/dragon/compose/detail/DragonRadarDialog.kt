/*
 * Shows a fixed dialog titled 组合评价 (combination evaluation), with its body taken from the
 * dialog_dragon_radar layout. Apart from tracing calls, the code only wires a close button and
 * sets the title text. Each lifecycle override wraps the framework call between NBS session hooks
 * and then makes a Sensors tracking call, so those hooks see where each phase begins and ends.
 * Callers open it through show, which ignores repeat calls while the fragment is already added.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Holds no state of its own, so every instance renders the same layout and title.
 */
@NBSInstrumented
class DragonRadarDialog : androidx.fragment.app.DialogFragment() {

    /**
     * Makes the dialog window background transparent before inflating, so only the layout's own
     * background is drawn. The dialog is null when the fragment is hosted as a plain fragment, and
     * the safe call then skips this step. The layout is inflated with attachToRoot false because
     * the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? { NBSFragmentSession.fragmentOnCreateViewBegin(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog", container);
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.dialog_dragon_radar, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog");
        return inflate
    }

    /**
     * requireView returns the same view passed in here. If the layout lacks ivClose or tvTitle,
     * the safe calls skip that step without failing.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Unlike plain dismiss, this still closes the dialog after the host has saved its
                // state instead of throwing. The trade-off is that the dismissal may be lost if
                // that saved state is later restored.
                dismissAllowingStateLoss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        requireView().findViewById<TextView>(R.id.tvTitle)?.text = "组合评价";
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Returning early when isAdded stops a second show on a dialog already on screen from
     * committing another add of the same fragment, which the fragment manager would reject.
     */
    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        if (isAdded) return
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        NBSTraceEngine.startTracingInFragment(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name);
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name);
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // isVisible is read before super.onPause, so the session hook gets the visibility as it
        // was when the pause began.
        NBSFragmentSession.getInstance().fragmentSessionPause(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, isVisible());
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog");
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name);
        super.setUserVisibleHint(isVisibleToUser)
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog");
    }
}
