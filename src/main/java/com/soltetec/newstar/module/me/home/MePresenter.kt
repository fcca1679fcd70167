/*
 * Drives the personal center screen by asking MeModel and IconRepository for data and pushing the
 * results to MeView. The follow count runs on a tracked rx Subscription that is replaced on each
 * call. Icons and banners are bound with AutoDispose to the fragment's ON_DESTROY event. ShareSdk
 * setup attaches a ShareCallback, and destroying the presenter triggers a red dot refresh.
 */
package com.soltetec.newstar.module.me.home

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.sharesdk.ShareSdkHandler
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.MyfocusInfo
import com.sina.ggt.httpprovider.data.Result
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import rx.Subscription

/**
 * 我的页面presenter
 */
class MePresenter constructor(model: MeModel, view: MeView) : BasePresenter<MeModel, MeView>(model, view) {

    /**
     * Stays null until initShareSdk runs, and stays null if the handler cannot be created.
     */
    private var shareManager: ShareSdkHandler? = null
    private var focusSubscription: Subscription? = null

    /**
     * The repository is created on first use by loadIcons, not when the presenter is built.
     */
    private val apiService: Lazy<IconRepository> = lazy { IconRepository() }
    private fun getApiService() = apiService.value

    /**
     * 初始化ShareSdk
     */
    fun initShareSdk(context: Context?) {
        shareManager = ShareSdkHandler.create(context)?.apply {
            setCallback(ShareCallback())
        }
    }

    /**
     * 加载关注列表，添加标的计数
     */
    fun loadFocusCount() {
        // Dropping the previous subscription first keeps repeated calls from delivering stale or
        // duplicate counts.
        removeSubscription(focusSubscription)
        focusSubscription = model.fetchFocusList().subscribe(object : ResultSubscriber<Result<MyfocusInfo>>() {
            override fun onNext(result: Result<MyfocusInfo>) {
                if (result.isNewSuccess() && result.data != null) {
                    // The view shows the follow list's total as its count; a failed or data-less
                    // result leaves the shown count unchanged.
                    view.showUnreadCount(result.data!!.total)
                }
            }
        })
        addSubscription(focusSubscription)
    }

    @SuppressLint("CheckResult")
    fun loadIcons(meFragment: MeFragment) {
        getApiService().fetchMenus("hxgapp_grzx_icon")
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(meFragment, Lifecycle.Event.ON_DESTROY)))
            .subscribeWith(object : com.soltetec.newstar.base.framework.ResultSubscriber<Result<List<IconData>>>() {
                override fun onNext(result: Result<List<IconData>>) {
                    // The success flag is not checked here: a null or empty list turns the login
                    // state off, and any non-empty list turns it on and shows the icons.
                    if (result.data.isNullOrEmpty()) {
                        view.showLoginState(false)
                    } else {
                        view.showLoginState(true)
                        view.showIcons(result.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An error also turns the login state off, after the base subscriber has
                    // handled it.
                    view.showLoginState(false)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun loadBanners(meFragment: MeFragment) {
        model.fetchBanners()
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(meFragment, Lifecycle.Event.ON_DESTROY)))
            .subscribeWith(object: com.soltetec.newstar.base.framework.ResultSubscriber<Result<List<BannerData>>>() {
                override fun onNext(t: Result<List<BannerData>>) {
                    // Banners are shown only when the result has the success flag and a non-empty
                    // list; otherwise the current banners are left as they are.
                    if (t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                        view?.run {
                            showBanners(t.data)
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Red dots are refreshed after the base teardown, when this screen goes away.
        RedDotManager.refreshRedDots()
    }
}
