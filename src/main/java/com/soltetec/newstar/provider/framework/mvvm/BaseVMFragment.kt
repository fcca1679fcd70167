/*
 * Creates the ViewModel when the view is created and forwards the fragment's visible and invisible
 * callbacks to it as resume and pause, passing along whether each is the first.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Bundle
import android.view.View

abstract class BaseVMFragment<T : LifecycleViewModel> : BaseFragment() {

    private var viewModel: T? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super, so the ViewModel exists for the rest of onViewCreated.
        initViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {

    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViewModel() {
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelHelper.findViewModel(this, javaClass) as? T
        viewModel?.bindLifecycleOwner(this)
    }

    override fun onVisible(firstVisible: Boolean) {
        super.onVisible(firstVisible)
        viewModel?.onResumed(firstVisible)
    }

    override fun onInvisible(firstInvisible: Boolean) {
        super.onInvisible(firstInvisible)
        viewModel?.onPaused(firstInvisible)
    }

    /**
     * Throws if findViewModel returned nothing of type T.
     */
    fun getViewModel(): T = viewModel!!
}
