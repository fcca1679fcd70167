/*
 * Loads pages of radio stations through an Rx HTTP call and turns them into SongInfo. It keeps one
 * running songList where each day opens with a repeated entry as its header and every song carries
 * a tagFlag for the adapter's timeline lines. A refresh rebuilds that list, and a later page first
 * adjusts the old last row, then appends. On a non-empty page the whole list goes to
 * MusicManager's play list and to the view. Each request kind keeps one Subscription, replaced by
 * each new call and ended in onDestroy.
 */
package com.soltetec.newstar.module.home.list.stockradio.radio

import android.content.Context
import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.ModelHelper
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 电台列表
 */
class RadioListPresenter(view: RadioStationView) : BasePresenter<ModelHelper, RadioStationView?>(
        ModelHelper(), view
) {
    /**
     * Before a new request of a kind is stored, the previous one of that kind is unsubscribed, so
     * at most one request per kind is live.
     */
    private var loadSubscription: Subscription? = null
    private var hitSubscription: Subscription? = null
    private var playSubscription: Subscription? = null
    /**
     * Builds up across pages and is only cleared on refresh. The append path reads its last
     * element, so a load with isRefresh false expects an earlier page already in it.
     */
    private var songList = ArrayList<SongInfo>()

    companion object {
    }

    /**
     * Once the song's URL is fetched, SongToggleCallback runs for info; a new call cancels one
     * still pending.
     */
    fun subscribePlay(info: SongInfo, context: Context?) {
        if (playSubscription != null) {
            playSubscription?.unsubscribe()
        }
        playSubscription =
                SongPlaybackHelper.fetchLiveMediaUrl(context, info, SongToggleCallback())
    }

    fun loadRadioList(sortTimestamp: String?, isRefresh: Boolean) {
        if (loadSubscription != null) {
            loadSubscription?.unsubscribe()
        }

        loadSubscription = HttpApiFactory.getNewStockApi().getAudioStationList(
                "hxg.gsdt",
            AppInfoUtils.getAppPackageName(),
            UserHelper.getInstance().user.userType,
            "DOWN", sortTimestamp, 30
        )
                .observeOn(AndroidSchedulers.mainThread())
                .map { result ->
                    if (result.isNewSuccess && !result.data.isNullOrEmpty()) {
                        // Runs after observeOn, on the main thread. songList is filled here
                        // and read in onNext.
                        val recommendList =
                                SongPlaybackHelper.convertRecommendList(result.data)
                        // The view gets just this page here, inside map, before onNext hands over
                        // the accumulated songList.
                        view?.showRadioList(recommendList)
                        // The first converted item sets the page's date. On refresh it is added as
                        // the day header, and the loop below adds it again as a content row, so
                        // the adapter sees two equal songIds in a row.
                        val recommendItem = recommendList[0]
                        val currentDate =
                                DateUtils.formatDateOrEmpty(recommendItem.publishTime.toLong())
                        if (isRefresh) {
                            songList.clear()
                            recommendItem.tagFlag = 2
                            songList.add(recommendItem)
                        } else {
                            // Precondition: songList already holds a page, since songList[size -
                            // 1] is read.
                            val lastItem: SongInfo = songList[songList.size - 1]
                            val lastDate = DateUtils.formatDateOrEmpty(
                                lastItem.publishTime.toLong()
                            )
                            // At a page boundary, a new date closes the previous day and adds a
                            // header. The same date turns the old last row into a middle row (0),
                            // or a first row (1) if it began its day. refreshItemAt redraws its lines.
                            if (isDifferentDate(currentDate, lastDate)) {
                                when {
                                    // A last row flagged 1 or 4 becomes 4, and any other becomes
                                    // 3, marking it as the end of its day before the new header.
                                    lastItem.tagFlag == 1 || lastItem.tagFlag == 4 -> {
                                        lastItem.tagFlag = 4
                                    }
                                    else -> {
                                        lastItem.tagFlag = 3
                                    }
                                }
                                view?.refreshItemAt(songList.size - 1)
                                recommendItem.tagFlag = 2
                                songList.add(recommendItem)
                            } else if (isSameDate(currentDate, lastDate)) {
                                lastItem.tagFlag = if (lastItem.tagFlag == 4) 1 else 0
                                view?.refreshItemAt(songList.size - 1)
                            }
                        }
                        // 根据与下一条的日期关系设置 tagFlag，日期变化处再加入下一条作为标题
                        for (i in recommendList.indices) {
                            var previousItem: SongInfo
                            val nextItem: SongInfo
                            val previousDate: String
                            val nextDate: String
                            previousItem = recommendList[i]
                            previousDate = DateUtils.formatDateOrEmpty(
                                previousItem.publishTime.toLong()
                            )
                            if (i + 1 < recommendList.size) {
                                nextItem = recommendList[i + 1]
                                nextDate = DateUtils.formatDateOrEmpty(
                                    nextItem.publishTime.toLong()
                                )
                            } else {
                                // For the page's last song nextDate is empty, so neither date
                                // check holds. The length check below then ends its day with 3, or
                                // 4 right after a header, and the next page's boundary step may
                                // change that.
                                nextItem = SongInfo()
                                nextDate = ""
                            }
                            // preSaveItem is the row added last, so its flag is 2 exactly when the
                            // current song follows a header. On refresh with dates [D1, D1, D2],
                            // r0 follows its header and has a same-date successor, so it gets 1.
                            // r1 is followed by D2 and gets 3, and r2 is then added as the D2
                            // header. r2 follows that header and has no successor, so it gets 4.
                            val preSaveItem: SongInfo = songList[songList.size - 1]
                            if (isDifferentDate(previousDate, nextDate)) {
                                if (preSaveItem.tagFlag == 2) {
                                    previousItem.tagFlag = 4
                                } else {
                                    previousItem.tagFlag = 3
                                }
                            } else if (isSameDate(previousDate, nextDate)) {
                                if (preSaveItem.tagFlag == 2) {
                                    previousItem.tagFlag = 1
                                } else {
                                    previousItem.tagFlag = 0
                                }
                            } else if (nextDate.length == 0) {
                                previousItem.tagFlag = if (preSaveItem.tagFlag == 2) 4 else 3
                            }
                            songList.add(previousItem)
                            // The new day's header is the next song itself, added now with flag 2
                            // and added again as a content row in the next iteration.
                            if (isDifferentDate(previousDate, nextDate)) {
                                nextItem.tagFlag = 2
                                songList.add(nextItem)
                            }
                        }
                    }
                    // map hands the result on unchanged; all the list work above happens before
                    // onNext runs.
                    result
                }
                .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {
                    // A non-empty page sends the full accumulated songList, not this page alone.
                    // An empty page shows the empty state on refresh and no-more otherwise. A
                    // failed result changes the view only on refresh.
                    override fun onNext(listResult: Result<List<RecommendInfo>>) {
                        if (listResult.isNewSuccess && listResult.data != null) {
                            if (listResult.data.isNotEmpty()) {
                                val player = MusicManager.getInstance()
                                player.updatePlayList(songList)
                                view?.updateStations(songList)
                                view?.showContent()
                            } else if (isRefresh) {
                                view?.showEmptyState()
                            } else {
                                view?.showNoMore()
                            }
                        } else if (isRefresh) {
                            view?.showErrorState()
                        }
                    }

                    // After the base handling, only a refresh switches the view to empty; a failed
                    // later page leaves the shown list as it is.
                    override fun onApiError(apiException: NBApiException?) {
                        super.onApiError(apiException)
                        if (isRefresh) {
                            view?.showEmptyState()
                        }
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onCompleted()
                    }
                })
    }

    fun recordHitCount(newsId: String, context: Context?) {
        if (hitSubscription != null) {
            hitSubscription?.unsubscribe()
        }
        // The response goes to HitCountSubscriber, whose onNext does nothing with it.
        hitSubscription = HttpApiFactory.getNewStockApi().getHitCount(newsId, AppInfoUtils.getAppPackageName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HitCountSubscriber())
    }

    private class HitCountSubscriber : ResultSubscriber<Result<*>?>() {
        override fun onNext(result: Result<*>?) {
        }
    }

    /**
     * When the song is ready, MusicManager's p for its songId chooses: true leads to pauseMusic,
     * false to playMusicById.
     */
    private class SongToggleCallback : SongPlaybackHelper.OnSongReadyListener {
        override fun onSongReady(info: SongInfo) {
            val isPlaying = MusicManager.getInstance().p(info.songId)
            if (isPlaying) {
                MusicManager.getInstance().pauseMusic()
            } else {
                MusicManager.getInstance().playMusicById(info.songId)
            }
        }

    }

    /**
     * Both date helpers return false when either side is empty, so an empty date counts as neither
     * same nor different.
     */
    private fun isDifferentDate(date1: String, date2: String): Boolean {
        return "" != date1 && "" != date2 && date1 != date2
    }

    private fun isSameDate(date1: String, date2: String): Boolean {
        return "" != date1 && "" != date2 && date1 == date2
    }

    /**
     * After the base teardown, all three subscriptions are unsubscribed, so none of their
     * callbacks run afterward.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (hitSubscription != null) {
            hitSubscription!!.unsubscribe()
        }
        if (playSubscription != null) {
            playSubscription!!.unsubscribe()
        }
        if (loadSubscription != null) {
            loadSubscription!!.unsubscribe()
        }
    }
}
