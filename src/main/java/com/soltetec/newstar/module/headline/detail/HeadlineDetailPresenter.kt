/*
 * Drives the headline detail screen by subscribing to requests from HeadlineDetailModel or from
 * services passed in by the caller, registering each subscription through addSubscription or
 * addDisposable, and reporting the outcome to HeadlineDetailView. The course and special-topic
 * loaders share one filtering rule: only items whose attribute dataType parses to 3 or 4 are kept,
 * and a non-empty result gets stocks attached through RecommendStockHelper before it reaches
 * showCourseNews. The like and unlike calls use the current user token and the item's
 * circleNewsId, and show a toast on failure.
 */
package com.soltetec.newstar.module.headline.detail

import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointService
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.module.headline.RecommendStockHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import rx.android.schedulers.AndroidSchedulers

class HeadlineDetailPresenter(view: HeadlineDetailView) : NBPresenter<HeadlineDetailModel, HeadlineDetailView>(
        HeadlineDetailModel(), view) {

    /**
     * Calls addConcern with AuthorConcernServiceImpl.ONE_CODE and passes the returned author to
     * showAuthorProfile only on a new-style success with non-null data. Failures get no view
     * callback here, and because no observeOn is applied, onNext runs on whatever thread the
     * service's observable emits on.
     */
    fun loadAuthorProfile(userConcernModel: AuthorConcernService, colCode: String, appCode: String) {
        addSubscription(userConcernModel.addConcern(colCode, AuthorConcernServiceImpl.ONE_CODE, appCode).subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
            override fun onNext(result: Result<RecommendAuthor>) {
                if (result.isNewSuccess() && result.data != null) {
                    view.showAuthorProfile(colCode, result.data)
                }
            }
        }))
    }

    /**
     * Mirrors loadAuthorProfile but calls cancelConcern and reports through showColumnAuthor,
     * again only on success with non-null data.
     */
    fun loadColumnAuthor(userConcernModel: AuthorConcernService, colCode: String, appCode: String) {
        addSubscription(userConcernModel.cancelConcern(colCode, AuthorConcernServiceImpl.ONE_CODE, appCode).subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
            override fun onNext(result: Result<RecommendAuthor>) {
                if (result.isNewSuccess() && result.data != null) {
                    view.showColumnAuthor(colCode, result.data)
                }
            }
        }))
    }

    /**
     * Every outcome ends in exactly one showColumnDetail call: the author on success, and null on
     * an API error or on a result that is unsuccessful or has no data. The view can therefore
     * treat null as failure.
     */
    fun loadColumnDetail(mColumnCode: String) {
        addSubscription(model.getColumnDetail(mColumnCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {

                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        view.showColumnDetail(null)
                    }

                    override fun onNext(result: Result<RecommendAuthor>?) {
                        if (result != null && result.isNewSuccess() && result.data != null) {
                            view.showColumnDetail(result.data)
                        } else {
                            view.showColumnDetail(null)
                        }
                    }
                }))
    }

    fun loadCourseNews(courseNo: String, columnCodes: String, time: Long?) {
        addDisposable(model.getCourseNews(courseNo, columnCodes, time).applySchedulers()
                .subscribeWith(object : BaseResultSubscriber<Result<List<RecommendInfo>>>() {
                    override fun onNext(result: Result<List<RecommendInfo>>) {
                        // If data is null, list is null and showCourseNews still receives hasError
                        // false.
                        if (result.isNewSuccess()) {
                            val list = result.data?.let {
                                ArrayList<RecommendInfo>().apply {
                                    for (i in it) {
                                        // A dataType that is not a decimal integer makes parseInt
                                        // throw, which aborts this onNext.
                                        val dataType = Integer.parseInt(i.attribute.dataType)
                                        // For example, items with dataType "3" or "4" are kept,
                                        // and items with "2" or "5" are dropped.
                                        if (dataType in 3..4) {
                                            add(i)
                                        }
                                    }
                                }
                            }
                            // Stocks are attached only when filtering left at least one item.
                            if (list != null && list.isNotEmpty()) {
                                RecommendStockHelper.attachSpecialStocks(list)
                            }
                            // hasError is false even when filtering removed every item. time is
                            // handed back unchanged so the view gets the same value it requested
                            // with.
                            view.showCourseNews(list, false, time)
                        } else {
                            // A result that is not a new-style success is reported as an error
                            // with no list.
                            view.showCourseNews(null, true, time)
                        }
                    }

                    // Transport and other stream failures are also reported as an error.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showCourseNews(null, true, time)
                    }

                }))
    }

    /**
     * Uses the same filtering as loadCourseNews but on the RxJava 1 stream, with results delivered
     * on the Android main thread. The error flag differs: an API error reports hasError true,
     * while an unsuccessful result reports false.
     */
    fun loadSpecialTopicNews(mCode: String, columnCodes: String, appCode: String, time: Long?) {
        addSubscription(model.getSpecialTopicNews(mCode, columnCodes, appCode, time).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<MutableList<RecommendInfo>>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        view.showCourseNews(null, true, time)
                    }

                    override fun onNext(result: Result<MutableList<RecommendInfo>>) {
                        if (result.isNewSuccess()) {
                            val list = result.data?.let {
                                ArrayList<RecommendInfo>().apply {
                                    for (i in it) {
                                        val dataType = Integer.parseInt(i.attribute.dataType)
                                        if (dataType in 3..4) {
                                            add(i)
                                        }
                                    }
                                }
                            }
                            if (list != null && list.isNotEmpty()) {
                                RecommendStockHelper.attachSpecialStocks(list)
                            }
                            view.showCourseNews(list, false, time)
                        } else {
                            // Unlike loadCourseNews, an unsuccessful result here yields hasError
                            // false.
                            view.showCourseNews(null, false, time)
                        }
                    }
                }))
    }

    /**
     * The token is read at call time. On success, the same data and thumbUpView are passed back so
     * the view can update that exact item.
     */
    fun likeNews(userLikeModel: ViewPointService, data: RecommendInfo, thumbUpView: ThumbUpView) {
        val token = UserHelper.getInstance().token
        val circleNewsId = data.attribute.circleNewsId
        addSubscription(userLikeModel.likeViewPoint(token, circleNewsId)
                .subscribe(object : ResultSubscriber<Result<*>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // Shows a fixed failure message when the API reports an error.
                        ToastUtils2.showToast("点赞失败")
                    }

                    override fun onNext(result: Result<*>?) {
                        if (result != null && result.isNewSuccess()) {
                            view.onLikeSuccess(data, thumbUpView)
                        } else {
                            // Shows the server's message, which is null when result itself is
                            // null.
                            ToastUtils2.showToast(result?.message)
                        }
                    }

                }))
    }

    /**
     * Mirrors likeNews through unlikeViewPoint2, reporting through onUnlikeSuccess or a toast.
     */
    fun unlikeNews(userLikeModel: ViewPointService, data: RecommendInfo, thumbUpView: ThumbUpView) {
        val token = UserHelper.getInstance().token
        val circleNewsId = data.attribute.circleNewsId
        addSubscription(userLikeModel.unlikeViewPoint2(token, circleNewsId)
                .subscribe(object : ResultSubscriber<Result<*>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        ToastUtils2.showToast("取消点赞失败")
                    }

                    override fun onNext(result: Result<*>?) {
                        if (result != null && result.isNewSuccess()) {
                            view.onUnlikeSuccess(data, thumbUpView)
                        } else {
                            ToastUtils2.showToast(result?.message)
                        }
                    }

                }))
    }

}
