/*
 * Builds the screen from a subclass's view binding in onCreate, then hands the launch intent to
 * handleIntent.
 */
package com.soltetec.newstar.base.framework

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseMVPViewBindingActivity<T : SimplePresenter<*, *>, VB : ViewBinding> :
    NBBaseActivity<T>() {

    protected lateinit var mViewBinding: VB

    abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = createViewBinding()
        setContentView(mViewBinding.root)
        // Runs after setContentView, so handleIntent can already reach views through mViewBinding.
        handleIntent(intent)
    }

}
