/*
 * Creates the ViewModel in onCreate, registers it on this activity's lifecycle, and forwards
 * resume and pause to it.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Bundle

abstract class BaseVMActivity<T : LifecycleViewModel> : BaseActivity() {

    private var viewModel: T? = null

    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelHelper.findViewModel(this, javaClass) as? T
        viewModel?.bindLifecycleOwner(this)
    }

    override fun onPause() {
        super.onPause()
        viewModel?.onPaused(firstResume)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResumed(firstResume)
        // Cleared after the call, so onResumed gets true only on the first resume.
        firstResume = false
    }

    fun getViewModel(): T? = viewModel
}
