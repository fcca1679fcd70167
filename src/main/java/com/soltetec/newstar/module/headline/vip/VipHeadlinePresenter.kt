/*
 * Drives a VIP headline screen: it asks the VipDataSource model for top news, columns and paged
 * news, marks items as read from stored ids and times, and pushes results to an optional VipView.
 * loadHeadlinePage combines three model streams into one ZipData with Observable.zip, while
 * loadVipNews fetches only the news page; both share pageIndex, which nextPageIndex updates before
 * each request. Follow and support actions go through the model and report back per item.
 * loadFollowedArticles calls the HTTP API directly and keeps its subscription in disposable, which
 * onDestroy disposes before the base presenter's cleanup.
 */
package com.soltetec.newstar.module.headline.vip

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.finishLoading
import com.soltetec.newstar.module.nextPageIndex
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.ResultWithIn
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo
import com.sina.ggt.httpprovider.data.focus.ColumnArticleRequestWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VipHeadlinePresenter(
    private val scheduler: SchedulerProvider, model: VipDataSource, view: VipView?
) : NBBasePresenter<VipDataSource, VipView>(model, view) {

    companion object {
        /**
         * Page size for every news request; a page with at least this many items enables
         * load-more, so 20 items enable it and 19 disable it.
         */
        private const val PAGE_SIZE = 20
        /**
         * Upper bound on shown columns: 8 columns are cut to the first 6 by subList, while 4 are
         * passed on as they are.
         */
        private const val MAX_COLUMN_COUNT = 6
    }

    /**
     * Shared by loadHeadlinePage and loadVipNews; it is replaced with nextPageIndex's result
     * before each request and handed to finishLoading on error.
     */
    private var pageIndex = 0

    /**
     * Holds only the loadFollowedArticles subscription, which is disposed in onDestroy rather than
     * registered through addDisposable.
     */
    private var disposable: Disposable? = null

    /**
     * Last column list sent to the view, already trimmed to MAX_COLUMN_COUNT.
     */
    private var columnList: List<VipColumnInfo>? = null

    /**
     * Carries one emission from each of the three zipped streams so onNext receives them together.
     */
    data class ZipData(
        val top: List<VipTopNewsInfo>,
        val column: List<VipColumnInfo>,
        val news: List<VipNewsInfo>
    )

    /**
     * Read ids are read once before the request, so an item marked read while it runs is not
     * reflected. The zip emits only after all three streams have emitted, and a failure in any one
     * of them goes to onError, which also clears top news and columns.
     */
    fun loadHeadlinePage(position: String, isRefresh: Boolean, isLoadMore: Boolean, supportRead: Long) {
        val readNewsIds = model.getReadNewsIds()

        pageIndex = nextPageIndex(isLoadMore, pageIndex)

        addDisposable(
            Observable.zip<List<VipTopNewsInfo>, List<VipColumnInfo>, List<VipNewsInfo>, ZipData>(
                model.fetchTopNews(),
                model.fetchColumns(),
                model.fetchNewsList(pageIndex, PAGE_SIZE, supportRead).flatMap {
                    // Sets hasRead in place and keeps each item, so the emitted list holds the
                    // same objects with the flag set.
                    val newsList = it.map { news ->
                        news.hasRead = readNewsIds.contains(news.newsId)
                        news
                    }

                    Observable.just(newsList)
                },
                { t1, t2, t3 ->
                    ZipData(t1, t2, t3)
                }
            ).observeOn(scheduler.getScheduler()).subscribeWith(object : ResultSubscriber<ZipData>(){
                override fun onNext(t: ZipData) {
                    // Only top items whose attribute.imageUrl differs from an empty string are
                    // shown; when none remain, the empty state is shown instead.
                    val tempList = t.top.filter { it.attribute.imageUrl != "" }
                    if(tempList.isEmpty()) {
                        view?.showEmpty()
                    }else{
                        view?.showTopNews(tempList)
                    }

                    val columns = t.column
                    // a column counts as read when its first article is not newer than the last read time
                    columns.map { column ->
                        val time = column.fistNewsShowTime?.let {
                            // A null code is looked up as an empty string. Example:
                            // fistNewsShowTime 1000 and a last read time of 900 give 100, so the
                            // column is unread; a null fistNewsShowTime gives 0, so it counts as
                            // read.
                            it - model.getLastReadTime(column.code ?: "")
                        } ?: 0L
                        column.isRead = time <= 0L
                    }

                    columnList = if (columns.size > MAX_COLUMN_COUNT) columns.subList(0, MAX_COLUMN_COUNT) else columns
                    view?.showColumns(columnList)

                    val news = t.news
                    // A full page enables load-more; any shorter page, including an empty one,
                    // disables it.
                    view?.setLoadMoreEnabled(news.size >= PAGE_SIZE)

                    // On load-more an empty page is reported as an error; on refresh an empty page
                    // ends with the no-more-data state instead.
                    if (isLoadMore) {
                        view?.finishLoadMore()
                        if (news.isEmpty()) {
                            view?.showError()
                        } else {
                            view?.showNewsList(isRefresh, isLoadMore, news)
                        }
                    } else {
                        view?.finishRefresh()
                        if (news.isEmpty().not()) {
                            view?.showNewsList(isRefresh, isLoadMore, news)
                        } else {
                            view?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.showEmpty()
                    view?.showColumns(null)
                    // Hands isLoadMore, the already advanced pageIndex and the view to
                    // finishLoading after clearing the top and column areas.
                    finishLoading(isLoadMore, pageIndex, view)
                }

            })
        )
    }

    /**
     * Reloads or pages only the news list, with the same read marking and page-size rules as
     * loadHeadlinePage, leaving top news and columns untouched.
     */
    fun loadVipNews(isRefresh: Boolean, isLoadMore: Boolean, supportRead: Long) {

        val readNewsIds = model.getReadNewsIds()

        pageIndex = nextPageIndex(isLoadMore, pageIndex)

        addDisposable(
            model.fetchNewsList(pageIndex, PAGE_SIZE, supportRead).flatMap {
                val newsList = it.map { news ->
                    news.hasRead = readNewsIds.contains(news.newsId)
                    news
                }

                Observable.just(newsList)
            }.observeOn(scheduler.getScheduler()).subscribeWith(object : ResultSubscriber<List<VipNewsInfo>>(){
                override fun onNext(data: List<VipNewsInfo>) {
                    view?.setLoadMoreEnabled(data.size >= PAGE_SIZE)
                    if (isLoadMore) {
                        view?.finishLoadMore()
                        if (data.isEmpty()) {
                            view?.showError()
                        } else {
                            view?.showNewsList(isRefresh, isLoadMore, data)
                        }
                    } else {
                        view?.finishRefresh()
                        if (data.isEmpty().not()) {
                            view?.showNewsList(isRefresh, isLoadMore, data)
                        } else {
                            view?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                // Unlike loadHeadlinePage, this subscriber reports completion to the view through
                // onRequestComplete.
                override fun onComplete() {
                    view?.onRequestComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoading(isLoadMore, pageIndex, view)
                }

            })
        )
    }

    /**
     * Changes the object the view already holds and records the id in the model, so later loads
     * mark it read through getReadNewsIds.
     */
    fun markNewsRead(news: VipNewsInfo) {
        news.hasRead = true
        model.markNewsRead(news.newsId)
    }

    fun markColumnRead(column: VipColumnInfo?) {
        column?.isRead = true
        // Saving fistNewsShowTime makes the difference in loadHeadlinePage zero, so the column
        // stays read until a newer first article arrives. A null column saves 0 under a null code.
        model.saveLastReadTime(column?.code, column?.fistNewsShowTime ?: 0L)
    }

    fun followColumn(newsId: String, checked:Boolean, columnCode: String, position: Int) {
        addDisposable(
            model.pushConcern(checked, columnCode).observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<FocusBackInfo>(){
                    override fun onNext(info: FocusBackInfo) {
                        // Passes the server's info.code with the requested state and row position
                        // so the view can update that row.
                        view?.showPraiseResult(info.code, checked, position)
                    }

                    override fun onError(e: Throwable) {
                        view?.setLoading(checked)
                    }
                })
        )
    }

    /**
     * Sends the support state for newsId; a successful emission reports the same id and state
     * through onFocusChanged, and an error calls setRefreshing with that state.
     */
    fun toggleNewsFavorite(newsId: String, supportStatus: Boolean) {
        addDisposable(
            model.pushSupport(supportStatus, newsId).observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<Any>(){

                    override fun onNext(result: Any) {
                        view?.onFocusChanged(newsId, supportStatus)
                    }

                    override fun onError(e: Throwable) {
                        view?.setRefreshing(supportStatus)
                    }

                })
        )
    }

    /**
     * 获取专栏文章列表
     */
    fun loadFollowedArticles(isRefresh: Boolean, isLoadMore: Boolean, time: Long) {
        // Request body built from the app's package name and PAGE_SIZE; it pages by the given time
        // instead of pageIndex.
        val wrapper = ColumnArticleRequestWrapper(
            AppInfoUtils.getAppPackageName(),
            intArrayOf(3),
            true,
            true,
            true,
            PAGE_SIZE,
            time,
            arrayOf("entire_column")
        )
        disposable = HttpApiFactory.getBaseEduApi().getFollowedArticleBySubjectCode(wrapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<ResultWithIn<VipNewsInfo>>>() {
                override fun onNext(t: Result<ResultWithIn<VipNewsInfo>>) {
                    super.onNext(t)
                    // data is null when either the result's data or its inner list is null. On
                    // load-more a null list shows neither an error nor a list, while on refresh it
                    // ends with no-more-data like an empty one.
                    val data = t.data?.data
                    val dataSize = data?.size ?: 0
                    view?.setLoadMoreEnabled(dataSize >= PAGE_SIZE)
                    if (isLoadMore) {
                        view?.finishLoadMore()
                        if (data?.isEmpty() == true) {
                            view?.showError()
                        } else if (data != null)
                            view?.showNewsList(isRefresh, isLoadMore, data)
                    } else {
                        view?.finishRefresh()
                        if (data?.isNotEmpty() == true) {
                            view?.showNewsList(isRefresh, isLoadMore, data)
                        } else {
                            view?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    view?.onRequestComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // This method never changes pageIndex, so finishLoading receives the value
                    // left by the last news load.
                    finishLoading(isLoadMore, pageIndex, view)
                }
            })
    }

    /**
     * Updates matching items in place, so the caller's list reflects a follow change without a
     * reload.
     */
    fun setColumnConcern(list: List<VipNewsInfo>, code: String, isFocused: Boolean) {
        list.map {
            it.columnBeans?.run {
                // Only the first column of each item is compared; an item without columns is
                // skipped. isConcern is stored as 1 for focused and 0 otherwise.
                if(getOrNull(0)?.code == code) {
                    this[0].isConcern =
                        if (isFocused) 1 else 0
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposes the followed-articles subscription first; the other requests were registered
        // through addDisposable.
        disposable?.dispose()
        super.onDestroy()
    }

}
