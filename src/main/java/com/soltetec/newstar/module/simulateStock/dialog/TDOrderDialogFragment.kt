/*
 * Hosts an order dialog that inflates its layout and reports its lifecycle events to monitoring.
 * onCreateView inflates the layout, and onViewCreated then calls initView and initData in that
 * order on the new view. The other overrides wrap each superclass lifecycle call with NBS session
 * timing and SensorsData tracking. It reads no arguments and exposes no listeners, so a host shows
 * it directly and receives no result from it.
 */
package com.soltetec.newstar.module.simulateStock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class TDOrderDialogFragment : DialogFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            container
        )
        // Inflated with attachToRoot false because the dialog framework attaches the returned
        // view. The NBS begin and end calls bracket only this step.
        val fragmentView = inflater.inflate(R.layout.dialog_fragment_td_order, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment"
        )
        return fragmentView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up first, then data. The SensorsData view-created hook comes last and
        // receives the same view and saved state.
        initView(view)
        initData()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initData() {

    }

    private fun initView(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate and the create-end mark follows it, so the span
        // covers the framework's creation work.
        NBSTraceEngine.startTracingInFragment("com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment")
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd("com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment")
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // The superclass is updated before SensorsData records the new hidden state.
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }
    override fun onPause() {
        // isVisible is read before super.onPause, so NBS records visibility as it was when the
        // pause began.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment", this.isVisible)
        super.onPause()
    }
    @SensorsDataInstrumented
    override fun onResume() {
        // The resume begin and end marks bracket super.onResume. SensorsData records the resume
        // only after both marks.
        NBSFragmentSession.fragmentSessionResumeBegin(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment"
        )
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
    override fun onStart() {
        // The start marks bracket super.onStart in the same way, with NBS notified on both sides.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment"
        )
    }
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // NBS receives the hint before the superclass stores it; SensorsData records it
        // afterwards.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.soltetec.newstar.module.simulateStock.dialog.TDOrderDialogFragment")
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
