/*
 * Shows an explanation dialog that defines three stock-list terms: newly added this period,
 * continuing holdings that meet both this period's and last period's conditions, and removed this
 * period. The layout dialog_smart_adjust_explain supplies the frame, the code wires ivClose to
 * dismiss the dialog, and onStart fills the body text. As in DragonRadarDialog, each lifecycle
 * override wraps the framework call between NBS session hooks and adds a Sensors tracking call.
 * Unlike that dialog, it does not override show, so showing an instance that is already added goes
 * straight to the DialogFragment implementation.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class DragonSmartExplainDialog : androidx.fragment.app.DialogFragment() {
    /**
     * The transparent window background lets the layout's own background show. The safe call skips
     * this step when no dialog exists, such as when the fragment is hosted as a plain fragment.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? { NBSFragmentSession.fragmentOnCreateViewBegin(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog", container);
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.dialog_smart_adjust_explain, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog");
        return inflate
    }

    /**
     * The text is set in onStart rather than onViewCreated, so it is applied again each time the
     * dialog restarts, for example after the app returns from the background. The view exists by
     * then because onCreateView always returns an inflated layout. A missing tvContent is skipped
     * by the safe call.
     */
    @SuppressLint("SetTextI18n")
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog");
        super.onStart()
        // The markup bolds each term's label and puts a <br> between the three definitions. It
        // goes through HtmlUtils.fromHtml rather than being set as raw text, so the tags are not
        // shown literally as typed.
        view?.findViewById<TextView>(R.id.tvContent)?.text =
            HtmlUtils.fromHtml(
                "<b>本期新入：</b>按照本期条件挑选出来的股票（除持续持仓的股票）。<br>\n" +
                        "<b>持续持仓：</b>同时符合本期和上期条件的股票。<br>\n" +
                        "<b>本期调出：</b>上期入选但不符合本期条件的股票。"
            )
        NBSFragmentSession.fragmentStartEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog");
    }

    /**
     * Wires only the close button. All content setup is left to onStart.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Closes the dialog even if the host has already saved its state, where plain
                // dismiss would throw.
                dismissAllowingStateLoss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        NBSTraceEngine.startTracingInFragment(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name);
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onPause() {
        // Visibility is captured before super.onPause runs, so the hook records the state from
        // just before the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, isVisible());
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog");
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog::class.java.name);
        super.setUserVisibleHint(isVisibleToUser)
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
