package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.MineSweepingExpandableHeaderView
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel

abstract class AbstractRiskFragment<VM : LifecycleViewModel, VB : ViewBinding> : BaseMVVMFragment<VM, VB>() {

    private var headerView: MineSweepingExpandableHeaderView? = null
    private var container: ConstraintLayout? = null
    private var expanded = false
    private var expandable = true

    override fun initArguments() {
        // Without a symbol argument, loadSymbol is never called.
        arguments?.getString("key_symbol")?.let {
            loadSymbol(it)
        }
    }

    override fun observeViewModel() {
        // If the view model has no lifecycle owner, no observers are registered.
        getViewModel().getLifecycleOwner()?.let { observeViewModel(it) }
    }

    abstract fun observeViewModel(owner: LifecycleOwner)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView = view.findViewById(R.id.header_view)
        container = view.findViewById(R.id.cl_container)
        headerView?.setOnClickListener {
            // updateContainerVisibility() reads expanded before it is flipped, so the old state
            // decides: an expanded container is hidden and a collapsed one is shown. Swapping
            // these two lines would invert the toggle.
            if (expandable) {
                updateContainerVisibility()
                expanded = !expanded
                headerView?.updateExpandState(expanded)
            }
        }
    }

    abstract fun loadSymbol(symbol: String?)

    /**
     * Passing false only ignores later header clicks; an already expanded container stays open.
     */
    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }

    fun updateHeader(key: String?, value: Int?) {
        getViewBinding()
        headerView?.setKeyValue(key, value)
    }

    private fun updateContainerVisibility() {
        if (expanded) {
            container?.setGone()
        } else {
            container?.setVisible()
            // Posted so onExpandedShown runs after the container has been made visible. It fires
            // only on expanding, never on collapsing.
            container?.post { onExpandedShown() }
        }
    }

    open fun onExpandedShown() {}
}
