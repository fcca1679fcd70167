/*
 * Chooses one of two tip layouts from the int type that newInstance stores in the arguments, and
 * returns that binding's root with its close icon set to dismiss the dialog.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.databinding.DialogTipMyStrategyBinding
import com.soltetec.newstar.databinding.DialogTipRecommendStrategyBinding

/**
 * Explains a strategy: type 2 (recommended) shows the recommended-strategy tip, every other type
 * the self-built one. The close icon dismisses it.
 */
class StrategyTipDialog : DialogFragment() {

    companion object {
        /**
         * Keeping type in the arguments rather than a field means it survives when the fragment is
         * recreated.
         */
        fun newInstance(type: Int): StrategyTipDialog {
            return StrategyTipDialog().apply {
                arguments = Bundle().apply { putInt("type", type) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both missing arguments and a missing key give 0, so a dialog built without newInstance
        // shows the self-built tip.
        val type = arguments?.getInt("type") ?: 0
        return if (type == 2) {
            DialogTipRecommendStrategyBinding.inflate(inflater, container, false).apply {
                closeIcon.setOnClickListener { dismiss() }
            }.root
        } else {
            DialogTipMyStrategyBinding.inflate(inflater, container, false).apply {
                closeIcon.setOnClickListener { dismiss() }
            }.root
        }
    }
}
