/*
 * Fragment base that fans its lazy-visibility callbacks out to registered ViewDelegates, calling
 * each delegate's onFirstVisible, onVisible or onInvisible after the superclass handler. The
 * delegate list lives only as long as the fragment's view, and initViews runs on every
 * onViewCreated, so registering delegates there refills the list after each view recreation.
 */
package com.soltetec.aidiagnosis.widget.base

import android.os.Bundle
import android.view.View

import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.soltetec.newstar.base.provider.framework.NBLazyFragment

abstract class ViewDelegateFragment<T : DisposablePresenter<*, *>> : NBLazyFragment<T>() {

    private val viewDelegates = ArrayList<ViewDelegate<*, *>>()

    fun addViewDelegate(viewDelegate: ViewDelegate<*, *>){
        // No duplicate check: a delegate added twice receives every callback twice.
        viewDelegates.add(viewDelegate)
    }

    override fun onDestroyView() {
        // Cleared before super, so no delegate is called back once the view is being destroyed.
        viewDelegates.clear()
        super.onDestroyView()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        viewDelegates.forEach {
            it.onFirstVisible()
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        viewDelegates.forEach {
            it.onInvisible()
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        viewDelegates.forEach {
            it.onVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()

}
