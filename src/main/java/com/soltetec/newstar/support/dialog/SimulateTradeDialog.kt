/*
 * Presents a full-width dialog anchored to the bottom of the screen, offering simulated buy, sell,
 * cancel-order and query actions. The companion show function attaches a listener and adds the
 * dialog only when no fragment tagged with this class's simple name is already present, so
 * repeated calls do not stack copies. Once the view exists, onViewCreated wires each action to
 * call the listener and then dismiss. The listener is held only in a plain field, so a fragment
 * the system recreates has none.
 */
package com.soltetec.newstar.support.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R

@NBSInstrumented
class SimulateTradeDialog : DialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager?, simulateTradeDialogListener: SimulateTradeDialogListener) {
            // A null fragment manager makes the call a silent no-op.
            fragmentManager?.let {
                if (it.findFragmentByTag(SimulateTradeDialog::class.java.simpleName) == null) {
                    SimulateTradeDialog().also { dialog ->
                        dialog.setListener(simulateTradeDialogListener)
                    }.show(it, SimulateTradeDialog::class.java.simpleName)
                }
            }
        }
    }

    private var listener: SimulateTradeDialogListener? = null

    /**
     * Reads the fragment's view, so it must run after onCreateView has returned it; a missing id
     * is skipped by the safe calls.
     */
    private fun bindClickListeners() {
        //买入
        view?.findViewById<TextView>(R.id.tv_buy)?.setOnClickListener {
            listener?.onBuy()
            // Dismisses even when no listener is set.
            dismiss()
        }

        //卖出
        view?.findViewById<TextView>(R.id.tv_sell)?.setOnClickListener {
            listener?.onSell()
            dismiss()
        }

        //撤单
        view?.findViewById<TextView>(R.id.tv_cancel_order)?.setOnClickListener {
            listener?.onCancelOrder()
            dismiss()
        }

        //查询
        view?.findViewById<TextView>(R.id.tv_query)?.setOnClickListener {
            listener?.onQuery()
            dismiss()
        }

        //关闭
        view?.findViewById<TextView>(R.id.tv_close)?.setOnClickListener {
            dismiss()
        }
    }

    fun setListener(simulateTradeDialogListener: SimulateTradeDialogListener) {
        listener = simulateTradeDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simulate_trade_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, when the dialog window exists; MATCH_PARENT width with WRAP_CONTENT
        // height gives a strip along the bottom edge.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    override fun getTheme(): Int {
        return R.style.LoginDialog
    }

    interface SimulateTradeDialogListener {
        fun onBuy()
        fun onSell()
        fun onCancelOrder()
        fun onQuery()
    }
}
