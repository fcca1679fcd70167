/*
 * Shows the reason an order failed, read from the fragment arguments under
 * "td_operate_failed_reason", and dismisses itself when the confirm view is clicked; the view is
 * inflated in onCreateView and wired in onViewCreated, so arguments must be set before the dialog
 * is shown.
 */
package com.soltetec.newstar.module.simulateStock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.uranus.R

class OrderFailedDialogFragment : DialogFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.soltetec.newstar.R.layout.dialog_fragment_order_faild, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Bundle.getString with a default returns the fixed fallback text when the key is absent
        // or maps to null; reason is null only when the fragment has no arguments bundle at all.
        val reason = arguments?.getString("td_operate_failed_reason", "服务故障，未返回失败原因")
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        view.findViewById<TextView>(com.soltetec.newstar.R.id.tv_reason).run {
            setOnClickListener(this@OrderFailedDialogFragment)
            this.text = FormatUtils.orDashIfEmpty(reason)
        }
    }


    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_confirm -> {
                dismiss()
            }
        }
    }


    companion object {}
}
