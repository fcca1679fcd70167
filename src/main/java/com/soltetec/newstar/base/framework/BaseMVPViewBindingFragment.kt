/*
 * Fragment base that creates its view from a subclass's binding and clears the binding when the
 * view is destroyed, so the binding does not outlive the view.
 */
package com.soltetec.newstar.base.framework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nortevio.appframework.BasePresenter

abstract class BaseMVPViewBindingFragment<T : BasePresenter<*, *>, VB : ViewBinding> : NBLazyFragment<T>() {

    private var viewBinding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val mViewBinding: VB get() = viewBinding!!


    abstract fun createViewBinding(): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createViewBinding().also { viewBinding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
