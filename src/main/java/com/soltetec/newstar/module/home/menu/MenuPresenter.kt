/*
 * Loads menus for MenuView. Cached HomeTabCache data is used first; otherwise the menus are
 * fetched from the model, observed on the injected scheduler, and the disposable is handed to the
 * base presenter.
 */
package com.soltetec.newstar.module.home.menu

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.home.HomeTabCache
import com.soltetec.newstar.provider.framework.BaseMvpPresenter
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result

class MenuPresenter(private val scheduler: SchedulerProvider, model: MenuModel, view: MenuView)
    : BaseMvpPresenter<MenuModel, MenuView>(model, view) {

    fun loadMenus() {
        // A cache hit shows the menus at once and skips the request.
        HomeTabCache.getMenu()?.let {
            view?.showMenus(it.data)
            return
        }
        val disposable = model.fetchMenus()
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<Result<List<IconData>>>() {
                override fun onNext(result: Result<List<IconData>>) {
                    // Only results that pass isNewSuccess reach the view; otherwise the view keeps
                    // what it has, such as the placeholders.
                    if (result.isNewSuccess) {
                        view.showMenus(result.data)
                    }
                }
            })
        // Registered so the base presenter can dispose of the request.
        addDisposable(disposable)
    }
}
