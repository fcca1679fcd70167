/*
 * Base for presenter-backed fragments: it inflates the view from the subclass layout id, then runs
 * the subclass view setup once the view exists; refreshData simply reloads through loadData unless
 * a subclass overrides it.
 */
package com.soltetec.newstar.provider.framework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter

abstract class BaseMvpFragment<T : LifecyclePresenter<*, *>> : PresenterDelegate<T>() {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A zero id means the subclass supplies no layout, so no view is created and null is
        // returned.
        if (layoutId == 0) {
            return null
        }
        return inflater.inflate(layoutId, container, false)
    }

    abstract fun getLayoutId(): Int

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()

    abstract fun loadData()

    open fun refreshData() {
        loadData()
    }

    open fun onPageVisible() {}
}
