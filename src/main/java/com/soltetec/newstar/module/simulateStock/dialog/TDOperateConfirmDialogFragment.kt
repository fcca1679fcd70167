/*
 * Shows a confirmation dialog for one of two trade operations and reports the user's choice back
 * to its host. The host builds it with newInstance, which stores the operation code in the
 * arguments, and must assign both click listeners before either button can be tapped. initView
 * reads the code back, picks the prompt text from it and wires the buttons. Either button passes
 * that same code to its listener and then dismisses the dialog. The remaining lifecycle overrides
 * wrap the superclass calls with NBS session timing and SensorsData tracking.
 */
package com.soltetec.newstar.module.simulateStock.dialog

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
import com.soltetec.uranus.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class TDOperateConfirmDialogFragment : DialogFragment() {

    companion object {
        /**
         * Argument key shared by newInstance and initView; if the two did not match, initView
         * would fall back to 0.
         */
        const val KEY_OPERATE = "TD_OPERATE"

        /**
         * Stores the code in the arguments Bundle, which the fragment framework restores when the
         * dialog is recreated. 0 selects the close prompt; any other value selects the reverse
         * prompt.
         */
        fun newInstance(operate: Int): TDOperateConfirmDialogFragment {
            val fragment = TDOperateConfirmDialogFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_OPERATE, operate)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Operation code copied from the arguments in initView; it stays 0 until then.
     */
    private var operateType: Int = 0

    /**
     * Must be assigned before the cancel button is tapped. Reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException, and the ?. call does not prevent that. The
     * listener receives operateType.
     */
    lateinit var onCancelClickListener: (Int) -> Unit

    /**
     * Same precondition as the cancel listener; it is called with operateType just before the
     * dialog dismisses itself.
     */
    lateinit var onConfirmClickListener: (Int) -> Unit


    /**
     * Inflates with attachToRoot false because the dialog framework attaches the returned view
     * itself. The NBS begin and end calls bracket the inflation so that it is timed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            container
        )
        val fragmentView = inflater.inflate(
            com.soltetec.newstar.R.layout.dialog_fragment_operate_confirm,
            container,
            false
        )
        NBSFragmentSession.fragmentOnCreateViewEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment"
        )
        return fragmentView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because initView looks up child views by id on it.
        initView(view)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView(view: View) {
        // The !! throws if the fragment was created without arguments, so it must come from
        // newInstance. A Bundle that lacks the key yields 0, which shows the close prompt.
        operateType = arguments!!.getInt(KEY_OPERATE, 0)

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The listener runs before dismiss, while the dialog is still attached. Tapping
                // either button always ends in dismiss.
                onCancelClickListener?.invoke(operateType)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Example: newInstance(1) leads here to onConfirmClickListener(1), and then the
                // dialog closes.
                onConfirmClickListener?.invoke(operateType)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        val reasonView = view.findViewById<TextView>(com.soltetec.newstar.R.id.tv_reason)
        // Code 0 shows the prompt about closing the opened lots in full. Any other code, such as 1
        // or -1, shows the prompt about closing this order and opening the reverse position in the
        // next one.
        reasonView.text = if (operateType == 0) "平仓操作将会以开仓手数全平，确认执行?"
        else "反手操作将会对该单交易进行平仓，并在下一单中进行反向开仓，确认执行?"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end mark follows it, so the measured span
        // covers the framework's own creation work.
        NBSTraceEngine.startTracingInFragment("com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment")
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd("com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment")
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }
    override fun onPause() {
        // Passes isVisible as it stands before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment", this.isVisible)
        super.onPause()
    }
    @SensorsDataInstrumented
    override fun onResume() {
        // The begin and end marks wrap super.onResume, so NBS times only the resume itself.
        // SensorsData records the resume after both marks.
        NBSFragmentSession.fragmentSessionResumeBegin(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment"
        )
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
    override fun onStart() {
        // The start marks bracket super.onStart in the same way.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment",
            "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment"
        )
    }
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // NBS receives the hint before the superclass stores it; SensorsData records it
        // afterwards.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment")
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
