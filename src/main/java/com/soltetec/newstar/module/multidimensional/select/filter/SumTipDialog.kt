package com.soltetec.newstar.module.multidimensional.select.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.databinding.DialogSumTipBinding

/**
 * Warns that the filter result holds many stocks before the strategy is saved. OK dismisses the
 * dialog and runs the listener; cancel only dismisses it.
 */
class SumTipDialog : DialogFragment() {

    private var confirmListener: (() -> Unit)? = null

    /**
     * Use this instead of show() so the listener is in place before the dialog appears.
     */
    fun showWithListener(manager: FragmentManager, tag: String?, onConfirm: (() -> Unit)?) {
        confirmListener = onConfirm
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogSumTipBinding.inflate(inflater, container, false).apply {
            tvCancel.setOnClickListener { dismiss() }
            tvOK.setOnClickListener {
                dismiss()
                confirmListener?.invoke()
            }
        }.root
    }
}
