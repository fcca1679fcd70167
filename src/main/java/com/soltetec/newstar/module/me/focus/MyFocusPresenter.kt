/*
 * Loads the signed-in user's followed list page by page and handles follow, unfollow and
 * push-switch requests for one list type given by refType. Each request is an Rx subscription
 * registered through addSubscription, and its outcome is sent to the view. pageIndex is the only
 * state shared across calls, and loadMyFocusList moves it forward or resets it. The view decides
 * which UI each result leads to: an empty page, a final page, a full page or an error.
 */
package com.soltetec.newstar.module.me.focus

import android.content.Context
import android.widget.CheckBox
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem

/**
 * description :  我的关注
 */
class MyFocusPresenter(model: MyFocusModel, view: MyFocusView) : NBBasePresenter<MyFocusModel, MyFocusView>(model, view) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Page number of the last requested page. It starts at 1, goes back to 1 on every refresh and
     * goes up by one for each load-more.
     */
    private var pageIndex = 1

    private fun updatePageIndex(refresh: Boolean) {
        if (refresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
    }

    /**
     * A failed refresh shows the error state and lowers pageIndex from 1 to 0, so a later
     * load-more asks for page 1 again. A failed load-more shows the no-more footer and leaves
     * pageIndex as it is.
     */
    private fun onLoadError(refresh: Boolean) {
        if (refresh) {
            view.showError()
            pageIndex--
        } else {
            view.showNoMore()
        }
    }

    /**
     * 取消关注
     */
    fun cancelFocus(code: String, refType: String, position: Int, context: Context) {
        val packageName: String = AppInfoUtils.getAppPackageName()
        // Unfollows through model.queryRecommendAuthor. Only a result with isNewSuccess tells the
        // view, passing false with the row position and the returned author. Every other result,
        // and any API error, just shows a failure toast.
        addSubscription(model.queryRecommendAuthor(code, refType, packageName)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {

                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        ToastUtils2.showToast("取消关注失败")
                    }

                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess) {
                            view?.onFocusResult(false, position, result.data)
                            ToastUtils2.showToast("取消关注成功")
                        } else {
                            ToastUtils2.showToast("取消关注失败")
                        }
                    }
                })
        )
    }

    /**
     * 添加关注
     */
    fun addFocus(code: String, refType: String, position: Int, context: Context) {
        val packageName: String = AppInfoUtils.getAppPackageName()
        // Mirrors cancelFocus but calls queryAuthorStatus and reports true, so the view can mark
        // the row at position as followed.
        addSubscription(model.queryAuthorStatus(code, refType, packageName)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        ToastUtils2.showToast("关注失败")
                    }

                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess) {
                            view?.onFocusResult(true, position, result.data)
                            ToastUtils2.showToast("关注成功")
                        } else {
                            ToastUtils2.showToast("关注失败")
                        }
                    }
                }))
    }

    fun loadMyFocusList(refresh: Boolean, refType: String) {
        // The page number is updated before the request is built, so the request carries the new
        // value.
        updatePageIndex(refresh)
        addSubscription(model.getMyFocus(pageIndex, refType, PAGE_SIZE)
                .subscribe(object : ResultSubscriber<Result<List<MyFocusItemBeanItem>>>() {
                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        onLoadError(refresh)
                    }

                    // Results that are not isNewSuccess take the same path as API errors through
                    // onLoadError.
                    override fun onNext(t: Result<List<MyFocusItemBeanItem>>) {
                        if (t.isNewSuccess) {
                            if (refresh) {
                                // Refresh with 0 items shows the empty view. With 7 items, fewer
                                // than PAGE_SIZE, it shows the page with the flag true. With
                                // exactly 20 items it shows a plain list that may have more pages.
                                if (t.data.isNullOrEmpty()) {
                                    view?.showEmpty()
                                } else {
                                    // 未满一页 没有更多
                                    if (t.data.size < PAGE_SIZE) {
                                        view?.showFocusPage(t.data, true)
                                    } else {
                                        view?.showFocusList(t.data)
                                    }
                                }
                            } else {
                                // A load-more returning fewer than PAGE_SIZE items is treated as
                                // the last page and handed over with the flag false. A full page
                                // of 20 is appended.
                                if (t.data.size < PAGE_SIZE || t.data.isNullOrEmpty()) {
                                    view?.showFocusPage(t.data, false)
                                } else {
                                    view?.appendData(t.data)
                                }
                            }
                        } else {
                            onLoadError(refresh)
                        }
                    }
                }))
    }

    /**
     * Turns pushes on or off for one followed item. pushType is both sent to the server and
     * written back into the bean.
     */
    fun togglePushMessage(bean: MyFocusItemBeanItem, cb: CheckBox, refType: String, pushType: Int, position: Int) {
        addSubscription(model.updatePushStatus(bean.code, refType, pushType)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess) {
                            // The bean is only changed after server success, so it keeps the old
                            // value on failure. The extra false in the other two calls tells the
                            // view to restore the checkbox.
                            bean.isPushMsg = pushType
                            view?.updatePushState(pushType, cb, position)
                        } else {
                            view?.updatePushState(pushType, cb, position, false)
                        }
                    }

                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        view?.updatePushState(pushType, cb, position, false)
                    }
                }))
    }

}
