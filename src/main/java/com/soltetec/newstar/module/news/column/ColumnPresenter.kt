/*
 * Loads paged column lists from either the full-column endpoint or the followed-column endpoint,
 * and sends follow, unfollow and push-toggle requests, handing each outcome to a ColumnView on the
 * main thread. Each kind of request keeps its own handle, and starting a new request of that kind
 * cancels the previous one, so only the latest answer reaches the view. The page counter lives
 * here: a refresh resets it and only a full page moves it forward. onDestroy hands all four
 * handles back to the base presenter before its own teardown.
 */
package com.soltetec.newstar.module.news.column

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.focus.ColumnMenuItemWrapper
import com.sina.ggt.httpprovider.data.focus.ColumnMenuRequestWrapper
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rx.Subscription

class ColumnPresenter(model: BaseModel, view: ColumnView) : NBBasePresenter<BaseModel, ColumnView>(model, view) {
    /**
     * Next page number to request. It starts at 1, a refresh resets it, and it goes up only after
     * a response with at least 20 items.
     */
    private var page = 1
    private var columnId: Int? = null

    private var listDisposable: Disposable? = null
    private var concernDisposable: Subscription? = null
    private var cancelConcernDisposable: Subscription? = null
    private var pushStatusDisposable: Subscription? = null


    fun loadColumns(isRefresh: Boolean, isFollowColumnList: Boolean, pageSize: Int = 20) {
        // Cancels any list request still in flight, so an older response cannot reach the view
        // after a newer one or advance page twice.
        listDisposable?.dispose()
        val tags = arrayOf("entire_column")

        // The reset must come before the wrapper is built, because the wrapper is given page's
        // current value.
        if (isRefresh) {
            page = 1
        }
        val requestWrapper = ColumnMenuRequestWrapper(
            page,
            pageSize,
            tags
        )
        // Both requests are built from the same wrapper, but only the one chosen by
        // isFollowColumnList is subscribed.
        val columnApi = HttpApiFactory.getBaseEduApi().getAllColumnList(requestWrapper)
        val followColumnListApi = HttpApiFactory.getBaseEduApi().getFollowColumnList(requestWrapper)
        listDisposable =
            (if (isFollowColumnList) followColumnListApi else columnApi)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : com.soltetec.newstar.base.framework.ResultSubscriber<Result<ColumnMenuItemWrapper>>() {
                    override fun onNext(t: Result<ColumnMenuItemWrapper>) {
                        super.onNext(t)
                        if (t.isNewSuccess()) {
                            val data = t.data?.data
                            if (isRefresh) {
                                // On refresh with 12 items, showColumns(data, true) marks the last
                                // page and page stays 1. With 20 items, page becomes 2 and the
                                // items go to appendColumns.
                                if (data.isNullOrEmpty()) {
                                    view?.showEmpty()
                                } else if (data.size < 20) {
                                    view?.showColumns(data, true)
                                } else {
                                    page++
                                    view?.appendColumns(data)
                                }
                            } else {
                                // On load-more, an empty or short page goes to showColumns with
                                // false and page is left unchanged. A full page advances page and
                                // goes to showMoreColumns.
                                if ((data.isNullOrEmpty())||(data.size < 20)) {
                                    view?.showColumns(data, false)
                                } else {
                                    page++
                                    view?.showMoreColumns(data)
                                }
                            }
                        } else {
                            // A response that arrives but is not a success is shown with the same
                            // error state as a network failure.
                            view.showError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showError()
                    }
                }).apply { addDisposable(this) }
    }

    fun setColumnId(columnId: Int?) {
        this.columnId = columnId
    }

    fun followAuthor(code: String?, pos: Int, type: Int?) {
        // Drops any earlier follow request still pending, so only the latest follow result updates
        // the row.
        concernDisposable?.let {
            it.unsubscribe()
        }
        concernDisposable = HttpApiFactory.getNewStockApi().doUserConcern(
            UserManager.getUser().token, UserManager.getServiceName(),
            code, AppInfoUtils.getAppPackageName(), "1"
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                override fun onNext(result: Result<RecommendAuthor>) {
                    if (result.isNewSuccess()) {
                        // pos and type are passed through unchanged, so the view can locate and
                        // update the row that started the request.
                        view?.onFollowSuccess(pos, result.data, type)
                        ToastUtils2.showToast("关注成功")
                    } else {
                        ToastUtils2.showToast("关注失败")
                    }
                }

                // API errors show the same failure toast as an unsuccessful result, after the base
                // subscriber handles the error.
                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    ToastUtils2.showToast("关注失败")
                }
            }).apply {
                addSubscription(this)
            }
    }

    /**
     * Works like followAuthor but calls disUserConcern and reports through onCancelFollowSuccess.
     * It keeps its own handle, so a pending follow request is not cancelled by this call.
     */
    fun cancelFollowAuthor(code: String, pos: Int, type: Int?) {
        cancelConcernDisposable?.let {
            it.unsubscribe()
        }
        cancelConcernDisposable = HttpApiFactory.getNewStockApi().disUserConcern(
            UserManager.getUser().token, UserManager
                .getServiceName(), code, AppInfoUtils.getAppPackageName(), "1"
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {

                override fun onNext(result: Result<RecommendAuthor>) {
                    if (result.isNewSuccess()) {
                        view?.onCancelFollowSuccess(pos, result.data, type)
                        ToastUtils2.showToast("取消关注成功")
                    } else {
                        ToastUtils2.showToast("取消关注失败")
                    }
                }

                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    ToastUtils2.showToast("取消关注失败")
                }
            }).apply {
                addSubscription(this)
            }
    }

    fun updatePushStatus(bean: MyFocusItemBeanItem?, isOpen: Boolean, position: Int) {
        // type is the requested push state: isOpen true sends 0, and isOpen false sends 1.
        val type = if (!isOpen) 1 else 0
        pushStatusDisposable?.let {
            it.unsubscribe()
        }
        // This request takes its token from UserHelper, not UserManager, and also sends the
        // timeout as a string.
        pushStatusDisposable = HttpApiFactory.getNewStockApi().updatePushStatus(
            UserHelper.getInstance().token,
            AppInfoUtils.getTimeout().toString(),
            bean?.code,
            AppInfoUtils.getAppPackageName(),
            "1",
            type
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                override fun onNext(result: Result<RecommendAuthor>) {
                    if (result.isNewSuccess()) {
                        // On success the bean is changed in place, so the list item now holds the
                        // new state even before the view redraws.
                        bean?.isPushMsg = type
                        view?.updatePushState(type, position)
                    } else {
                        // On failure the view receives the previous state (1 when isOpen was true)
                        // with isSuccess false, so the toggle can be set back.
                        view?.updatePushState(if (isOpen) 1 else 0, position, false)
                    }
                }

                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    view?.updatePushState(if (isOpen) 1 else 0, position, false)
                }
            })
            .apply {
                addSubscription(this)
            }
    }

    /**
     * Returns all four request handles to the base presenter before the base teardown runs.
     */
    override fun onDestroy() {
        removeDisposable(listDisposable)
        removeSubscription(concernDisposable)
        removeSubscription(cancelConcernDisposable)
        removeSubscription(pushStatusDisposable)
        super.onDestroy()
    }

    companion object {
    }
}
