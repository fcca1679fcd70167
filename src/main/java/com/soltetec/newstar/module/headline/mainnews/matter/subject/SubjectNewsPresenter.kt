/*
 * Drives a subject news list and follow toggles for columns: each request goes through the model,
 * results are observed on the scheduler from SchedulerProvider, and outcomes are reported to the
 * optional view. Follow changes are applied to the ColumnInfo before the request and reverted if
 * it fails, so the item shows the new state while the call is pending. Paging state lives in
 * pageIndex, which loadSubjectNews moves before each request and which the error path replaces
 * with the value from finishLoading.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.finishLoading
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo

class SubjectNewsPresenter(
    private val scheduler: SchedulerProvider,
    model: SubjectModel, view: SubjectView?
) : NBBasePresenter<SubjectModel, SubjectView>(model, view) {

    companion object {
        /**
         * Page length asked of the model; a page shorter than this turns load more off.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Page of the most recent request; a refresh resets it to 1.
     */
    private var pageIndex = 1

    fun toggleConcern(concern: Boolean, position: Int, item: ColumnInfo) {
        // The local change comes first. For example, a count of 5 becomes 6 on follow, and if the
        // request fails the error handler applies the opposite change to bring it back to 5.
        applyConcern(concern, item)
        addDisposable(model.pushConcern(concern, item.code)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<FocusBackInfo>() {
                override fun onNext(t: FocusBackInfo) {
                    view?.onFocusChanged(concern, position, item)
                }

                override fun onError(e: Throwable) {
                    // 请求失败时撤回本地已改的关注状态
                    applyConcern(!concern, item)
                    view?.onFocusFailed(concern, position, item)
                }
            })
        )
    }

    /**
     * Sets the flag to 1 or 0 and moves the count by one. There is no lower bound, so unfollowing
     * at a count of 0 gives -1.
     */
    private fun applyConcern(concern: Boolean, info: ColumnInfo) {
        if (concern) {
            info.isConcern = 1
            info.concernCount = info.concernCount + 1
        } else {
            info.isConcern = 0
            info.concernCount = info.concernCount - 1
        }
    }

    /**
     * 在列表里按 code 查找栏目
     * @return 找不到时为空
     */
    fun findColumnByCode(code: String?, data: List<ColumnInfo>): ColumnInfo? {
        // Linear scan that returns the first match. Kotlin == lets a null code match only an item
        // whose code is also null, and an empty list gives null.
        for (i in data.indices) {
            if (code == data[i].code) {
                return data[i]
            }
        }
        return null
    }

    fun loadSubjectNews(refresh: Boolean, subjectCode: String) {
        // Load more asks for the next page. For example, from page 2 it requests page 3 with size
        // 10.
        pageIndex = if (refresh) 1 else pageIndex + 1
        addDisposable(model.fetchSubjectList(subjectCode, pageIndex, PAGE_SIZE)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<List<ColumnInfo>>() {
                override fun onNext(t: List<ColumnInfo>) {
                    // When isDisposed is true the result is dropped and the view is not touched.
                    if (isDisposed) {
                        return
                    }

                    // With 7 items, 7 < 10 turns load more off; with exactly 10 it stays on.
                    view?.setLoadMoreEnabled(t.size >= PAGE_SIZE)
                    if (refresh) {
                        view?.finishLoadMore()
                        if (t.isEmpty()) {
                            view?.showError()
                        } else {
                            view?.onListLoaded(refresh, t.toMutableList())
                        }
                    } else {
                        view?.finishRefresh()
                        if (t.isEmpty()) {
                            view?.finishLoadMoreWithNoMoreData()
                        } else {
                            view?.onListLoaded(refresh, t.toMutableList())
                        }
                    }
                }

                override fun onComplete() {
                    view?.onRequestComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // finishLoading gets the current pageIndex and the view, and its return value
                    // replaces pageIndex.
                    pageIndex = finishLoading(refresh, pageIndex, view)
                }
            })
        )
    }
}
