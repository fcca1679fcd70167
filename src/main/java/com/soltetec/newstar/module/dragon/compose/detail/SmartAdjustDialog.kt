/*
 * Shows a rebalancing notice whose message depends on a type code and whose date line shows a
 * string from the caller. Callers open it through showAdjust, which stores the type and date in
 * fields before showing. onViewCreated caches the date TextView, and onStart, which runs after
 * both, writes the message and the date. Type 1 gives a reminder that rebalancing will be prompted
 * when stock report periods are disclosed. Type 2 says no stocks currently qualify and suggests
 * re-answering the questions. Any other type leaves tvContent as inflated.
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

@NBSInstrumented
class SmartAdjustDialog : androidx.fragment.app.DialogFragment() {
    /**
     * Read only in onStart. Any value other than 1 or 2, including this default 0, selects no
     * message.
     */
    private var adjustType: Int = 0
    /**
     * May be null. In that case onStart sets null on the date view, which a TextView shows as
     * empty text.
     */
    private var nextAdjustDate: String? = null
    /**
     * Cached in onViewCreated so onStart can write the date without a second lookup. It stays null
     * if the layout lacks tv_adjust_date, and the date is then not shown.
     */
    private var dateView: TextView? = null
    /**
     * The fields are stored before super.show because show only commits a transaction, and onStart
     * reads them later. The isAdded check returns before any assignment, so a second call while
     * the dialog is showing keeps the first type and date. The values live only in fields, not in
     * arguments or saved state, so an instance the system recreates starts with type 0 and a null
     * date.
     */
    fun showAdjust(manager: androidx.fragment.app.FragmentManager, tag: String?, type: Int, nextAdjustDate: String?) {
        if (isAdded) return
        this.adjustType = type
        this.nextAdjustDate = nextAdjustDate
        super.show(manager, tag)
    }

    /**
     * Same transparent-window setup as the other dialogs, skipped when no dialog exists.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? { NBSFragmentSession.fragmentOnCreateViewBegin(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog", container);
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.dialog_ai_adjust, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog");
        return inflate
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                dismissAllowingStateLoss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // This must run before onStart, which writes nextAdjustDate into the cached view. The
        // fragment lifecycle guarantees that order.
        dateView = view.findViewById(R.id.tv_adjust_date)
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        NBSTraceEngine.startTracingInFragment(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name);
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name);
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
        NBSFragmentSession.getInstance().fragmentSessionPause(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, isVisible());
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog");
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name);
        super.setUserVisibleHint(isVisibleToUser)
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    /**
     * Runs on every start, so the message and date are applied again each time the dialog returns
     * to the foreground.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog");
        super.onStart()
        // For example, showAdjust(manager, tag, 2, d) sets adjustType to 2, so this takes the
        // second branch and shows the no-qualifying-stocks message. showAdjust(manager, tag, 5, d)
        // matches neither branch and keeps the layout's own text.
        when (adjustType) {
            1 -> {
                view?.findViewById<TextView>(R.id.tvContent)?.text =
                    "示例智选会在股票报告期披露时间提示您调仓。 届时，您只需选择一键调仓，或自主选择想要调仓的股票进行操作即可。"
            }
            2 -> {
                view?.findViewById<TextView>(R.id.tvContent)?.text =
                    "暂无符合条件的股票入选，您可以重新答题创建新的组合。"
            }
        }
        // Applied whatever the type is, so even types without a message still show the date.
        dateView?.text = nextAdjustDate
        NBSFragmentSession.fragmentStartEnd(com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog::class.java.name, "com.soltetec.newstar.module.dragon.compose.detail.SmartAdjustDialog");
    }

    companion object
}
