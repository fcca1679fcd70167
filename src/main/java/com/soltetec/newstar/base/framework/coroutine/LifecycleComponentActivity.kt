/*
 * Presenter base that gathers PageRepository objects from getComponents once in onCreate and
 * cancels each one's scope in onDestroy before the parent's teardown.
 */
package com.soltetec.newstar.base.framework.coroutine

import android.os.Bundle
import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * 持有的PageRepository在onCreate时收集, 在onDestroy时逐个销毁
 */
abstract class LifecycleComponentActivity protected constructor() : BasePresenter<BaseModel, BaseView>(null) {

    private val components: MutableList<PageRepository> = mutableListOf()

    override fun onDestroy() {
        for (component in components) {
            component.cancelScope()
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getComponents is called only here, after super.onCreate, so repositories returned by
        // later calls are not tracked or cancelled.
        for (component in getComponents()) {
            components.add(component)
        }
    }

    abstract fun getComponents() : List<PageRepository>
}
