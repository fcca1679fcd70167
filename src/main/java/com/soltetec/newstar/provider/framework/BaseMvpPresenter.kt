/*
 * Presenter base that collects Rx subscriptions in one lazily created CompositeDisposable and
 * disposes them all when the presenter is unbound from its view.
 */
package com.soltetec.newstar.provider.framework

import com.nortevio.mvp.framework.model.BaseModel
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.mvp.framework.presenter2.BaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseMvpPresenter<M : BaseModel, V : BaseView> constructor(model: M, view: V)
    : LifecyclePresenter<M, V>(model, view) {

    private val lock = Any()

    private var compositeDisposable: CompositeDisposable? = null

    private fun disposeAll() {
        synchronized(lock) {
            // The field is not cleared, and a disposed CompositeDisposable disposes anything added
            // afterwards at once.
            compositeDisposable?.dispose()
        }
    }

    override fun onUnbinded() {
        super.onUnbinded()
        disposeAll()
    }

    override fun addDisposable(disposable: Disposable) {
        synchronized(lock) {
            // The container is created on the first add; add and dispose hold the same lock, so
            // two concurrent first adds cannot both create one.
            compositeDisposable?.add(disposable) ?: run {
                compositeDisposable = CompositeDisposable().apply { add(disposable) }
            }
        }
    }
}
