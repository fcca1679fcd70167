/*
 * Confirmation dialog for deleting a strategy. Cancel closes it, and confirm runs the callback set
 * through setOnConfirm.
 */
package com.soltetec.newstar.module.strategy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.soltetec.newstar.databinding.DeleteStrategyDialogBinding

/**
 * 删除策略的二次确认弹窗
 */
class DeleteStrategyDialog constructor(context: Context): Dialog(context), View.OnClickListener {
    private val binding by lazy { DeleteStrategyDialogBinding.inflate(layoutInflater) }

    private var onConfirm:(() -> Unit)? = null

    fun setOnConfirm(callback:(() -> Unit)?) {
        this.onConfirm = callback
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.soltetec.uranus.R.id.tv_cancel -> dismiss()
            // Confirm does not dismiss the dialog, so the callback decides whether to close it.
            // Nothing happens if no callback is set.
            com.soltetec.uranus.R.id.tv_sure -> onConfirm?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The back key and outside taps close the dialog, the same as the cancel button.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.apply {
            sure.setOnClickListener(this@DeleteStrategyDialog)
            cancel.setOnClickListener(this@DeleteStrategyDialog)
        }
    }
}
