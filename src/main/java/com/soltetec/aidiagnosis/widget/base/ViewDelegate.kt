/*
 * Base for a presenter delegate that owns one section of a fragment's UI through a view binding.
 * The host calls createView first, which stores the binding, then onViewCreated, which runs
 * initData before initView. Visibility callbacks reach the delegate only after it is registered
 * with ViewDelegateFragment.
 */
package com.soltetec.aidiagnosis.widget.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter

abstract class ViewDelegate<T, VD : ViewBinding>(val fragment: Fragment) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Set only in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding: VD

    val context2: Context
        get() = fragment.requireContext()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createViewBinding(inflater)
        return viewBinding.root
    }

    abstract fun createViewBinding(inflater: LayoutInflater): VD

    abstract fun initView()

    abstract fun initData()

    fun runIfAdded(doAction: () -> Unit) {
        // The action is silently dropped when the fragment is not added or is detached.
        if (fragment.isAdded && !fragment.isDetached) {
            doAction()
        }
    }

    fun getString(resId: Int): String {
        return fragment.getString(resId)
    }

    fun getStringWithArgs(resId: Int, vararg formatArgs: Any): String {
        return fragment.getString(resId, * formatArgs)
    }

    open fun onFirstVisible() {}

    abstract fun onVisible()

    abstract fun onInvisible()
}
