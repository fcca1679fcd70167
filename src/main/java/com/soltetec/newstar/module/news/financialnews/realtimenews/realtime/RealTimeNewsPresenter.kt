/*
 * Drives a real-time news list through three 30-item fetches: a full refresh, paging down from the
 * oldest timestamp seen, and a 60-second poll for items newer than the newest one seen. The two
 * timestamp fields are the shared cursors. Refresh and load-more set them through
 * updateTimestamps, and the poll moves only the newest one. A successful refresh starts the poll,
 * which keeps reposting itself until cancelPoll is called.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realtime

import android.os.Handler
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result

class RealTimeNewsPresenter(model: RealTimeNewsModel, view: RealTimeNewsView) :
    NBBasePresenter<RealTimeNewsModel, RealTimeNewsView>(model, view) {
    private val refreshIntervalMillis = 60_000L
    private val downDirection = "DOWN"
    private val upDirection = "UP"
    //第一条的时间戳
    private var newestTimestamp: Long? = null
    //最后一条的时间戳
    private var oldestTimestamp: Long? = null
    /**
     * Built with no looper argument, so it posts onto the looper of the thread that creates the
     * presenter.
     */
    private val handler = Handler()

    private val pollRunnable = object : Runnable {
        override fun run() {
            loadNewerNews()
            // Reposting after each load is what makes the poll repeat until cancelPoll removes it.
            handler.postDelayed(this, refreshIntervalMillis)
        }
    }

    fun refreshNews() {
        // Removing any pending poll first keeps repeated refreshes from running parallel poll
        // chains.
        cancelPoll()
        newestTimestamp = null
        addSubscription(model.fetchRealTimeNews(null, null, 30)
            .subscribe(object : ResultSubscriber<Result<List<RealTimeItemBean>>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    view?.showRefreshError()
                }

                override fun onNext(t: Result<List<RealTimeItemBean>>) {
                    // Any successful result starts the poll, even an empty one, in which case
                    // newestTimestamp stays null and the poll sends UP with no timestamp.
                    if (t.isNewSuccess()) {
                        if (t.data == null || t.data.isEmpty()) {
                            view.showEmptyView()
                        } else {
                            // A page shorter than the 30 requested is treated as the end of the
                            // list. For example, 12 items are shown with isLastPage true, while
                            // exactly 30 leave it false.
                            if (t.data.size < 30) {
                                // 没有更多数据
                                view?.showRealTimeNewsData(t.data, true)

                                updateTimestamps(t.data)
                            } else {
                                // 还有更多数据
                                view?.showRealTimeNewsData(t.data)

                                updateTimestamps(t.data)
                            }
                        }
                        // 请求成功后启动轮询
                        schedulePoll()
                    } else {
                        view?.showRefreshError()
                    }
                }
            })
        )
    }

    /**
     * 更新时间戳
     */
    fun updateTimestamps(list: List<RealTimeItemBean>, isLoadMore: Boolean = false) {
        if (list.isNotEmpty()) {
            // Load-more pages hold older items, so only a refresh moves the newest cursor. The
            // first item is taken as newest and the last as oldest. An empty list changes neither
            // cursor.
            if (!isLoadMore) {
                newestTimestamp = list[0].sortTimestamp
            }
            oldestTimestamp = list[list.size - 1].sortTimestamp
        }
    }

    /**
     *加载更多
     */
    fun loadMoreNews() {
        // Pages down from the last item's timestamp, which is null until a non-empty page has set
        // it.
        addSubscription(model.fetchRealTimeNews(oldestTimestamp, downDirection, 30)
            .subscribe(object : ResultSubscriber<Result<List<RealTimeItemBean>>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    view?.showLoadMoreError()
                }

                override fun onNext(t: Result<List<RealTimeItemBean>>) {
                    if (t.isNewSuccess()) {
                        if (t.data != null && t.data.isNotEmpty()) {
                            if (t.data.size < 30) {
                                // 没有更多数据
                                view?.appendLastNewsList(t.data)
                                updateTimestamps(t.data, true)
                            } else {
                                // 还有更多数据
                                view?.appendNewsList(t.data)
                                updateTimestamps(t.data, true)
                            }
                        } else {
                            // A null or empty page is also reported as the last page, with an
                            // empty list in place of null.
                            view?.appendLastNewsList(t.data.orEmpty())
                            updateTimestamps(t.data.orEmpty(), true)
                        }
                    } else {
                        view?.showLoadMoreError()
                    }
                }

            })
        )
    }

    private fun loadNewerNews() {
        // Only a successful non-empty result acts here: its first item becomes the new newest
        // timestamp and the list is prepended, while oldestTimestamp is left unchanged.
        addSubscription(model.fetchRealTimeNews(newestTimestamp, upDirection, 30)
            .subscribe(object : ResultSubscriber<Result<List<RealTimeItemBean>>>() {

                override fun onNext(t: Result<List<RealTimeItemBean>>) {
                    if (t.isNewSuccess()) {
                        if (t.data != null && t.data.isNotEmpty()) {
                            newestTimestamp = t.data[0].sortTimestamp
                            view.prependNewsList(t.data)
                        }
                    }
                }
            })
        )
    }

    /**
     * Copies only show time, content and id. Other fields stay as the no-argument constructor sets
     * them.
     */
    fun toRecommendInfo(data: RealTimeItemBean): RecommendInfo {
        val info = RecommendInfo()
        info.showTime = data.showTime
        info.content = data.content
        info.newsId = data.newsId
        return info
    }

    fun schedulePoll() {
        // Calling this twice without cancelPoll queues two runs, and each then keeps reposting.
        handler.postDelayed(pollRunnable, refreshIntervalMillis)
    }

    fun cancelPoll() {
        handler.removeCallbacks(pollRunnable)
    }

    companion object {
    }
}
