/*
 * Presenter for a special topic. It loads the topic, marks items already in the read cache, and
 * hands the result to the view. It keeps the last loaded SpecialInfo for building the share card.
 * It also resolves video URLs, records reads and reports hits. processThemeNews sets the paging
 * fields that SpecialNewsAdapter reads when it cuts each theme's list.
 */
package com.soltetec.newstar.module.headline.special

import com.nortevio.domain.DomainUtil
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.webview.data.Share
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.SpecialInfo
import com.sina.ggt.httpprovider.data.ThemeNews
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SpecialPresenter(private val scheduler: SchedulerProvider, model: SpecialModel, view: SpecialView?) : NBBasePresenter<SpecialModel, SpecialView?>(model, view) {

    /**
     * Null until a load succeeds or setSpecialInfo is called; buildShareInfo depends on it.
     */
    private var specialInfo: SpecialInfo? = null

    fun loadVideoUrl(newsId: String) {
        addDisposable(
            model.fetchVideoUrl(newsId)
                .observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<RecommendVideoUrl>() {
                    override fun onNext(t: RecommendVideoUrl) {
                        view?.showVideoUrl(t.url)
                    }
                })
        )
    }

    fun getSpecialInfo(): SpecialInfo? {
        return specialInfo
    }

    fun loadSpecialInfo(specialCode: String) {
        // The read ids are read once, before the request, so ids marked while the request is in
        // flight are not applied.
        val readIds = model.getReadIds()
        addDisposable(
                model
                        .fetchSpecialInfo(specialCode)
                        .flatMap(ReadStateMapper(readIds))
                        .observeOn(scheduler.getScheduler())
                        .subscribeWith(object : ResultSubscriber<SpecialInfo>() {
                            override fun onNext(t: SpecialInfo) {
                                setSpecialInfo(t)
                                view?.showSpecialInfo(t)
                            }

                            // super.onError runs the base subscriber's error handling before the
                            // view shows its error state.
                            override fun onError(error: Throwable) {
                                super.onError(error)
                                view?.showError()
                            }
                        })
        )
    }

    /**
     * Returns null until topic info is loaded. The page domain template is filled with appCode and
     * then specialCode, in that order.
     */
    fun buildShareInfo(appCode: String, specialCode: String): Share? {
        if (specialInfo == null) return null
        return Share(
            "【专题】${specialInfo?.themeName}",
            specialInfo?.introduction,
            String.format(DomainUtil.getPageDomain(PageType.SUBJECT_SHARE), appCode, specialCode),
            specialInfo?.imgUrl
        ).apply {
            shareMiniProgram = false
            isOnlyTitleAndUrl = true
            isWithAppLogo = true
        }
    }

    fun setSpecialInfo(specialInfo: SpecialInfo?) {
        this.specialInfo = specialInfo
    }

    /**
     * Sets the in-memory flag so the current list reflects the read, and persists the id so the
     * next load picks it up.
     */
    fun markNewsRead(info: NewsInfo) {
        info.hasRead = true
        model.markAsRead(info.newsId)
    }

    /**
     * Page size is fixed at 4, and a pageNumber of 0 counts as page 1. With 6 items on page 1 the
     * end index is 4, so hasNext is true. With 4 items hasNext is false. Returns null when info or
     * its list is null.
     */
    fun processThemeNews(info: SpecialInfo?): List<ThemeNews>? {
        info?.themeNewsList?.forEach {
            it.pageSize = 4
            it.pageNumber = if (it.pageNumber == 0) 1 else it.pageNumber
            val endIndex = it.pageNumber * it.pageSize
            it.hasNext = it.themeDetailList.size > endIndex
        }
        return info?.themeNewsList
    }

    fun recordHit(newsId: String) {
        addDisposable(
            model.uploadHitCount(newsId)
                .observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<Any>() {
                    // The hit result is ignored; only errors reach the base subscriber.
                    override fun onNext(t: Any) {
                    }
                })
        )
    }

    /**
     * Marks every news item of each theme as read when its id is in the read cache.
     */
    class ReadStateMapper(private val readIds: Set<String>) : Function<SpecialInfo, ObservableSource<SpecialInfo>> {
        /**
         * hasRead is set on the existing item objects, and the mapped lists are discarded. The
         * same SpecialInfo instance is then emitted.
         */
        override fun apply(t: SpecialInfo): ObservableSource<SpecialInfo> {
            t.themeNewsList
                .map { theme ->
                    theme.themeDetailList.map { item ->
                        item.hasRead = readIds.contains(item.newsId)
                        item
                    }
                }
            return Observable.just(t)
        }

    }
}
