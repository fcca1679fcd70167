/*
 * Loads a live room's previous videos and publishes them through LiveData for the UI, with live
 * info fetched by a separate call. loadPeriodVideos fetches the today and period lists together,
 * merges them into one ordered list kept in videoList, and records the period numbers it saw in
 * firstPeriodNos and secondPeriodNos. refreshPreviousVideos and loadMorePreviousVideos then fetch
 * further pages, drop any video whose period number is in either set or whose video is empty, and
 * put the rest in front of or behind videoList. Each loader passes its previous request of the
 * same kind to unSub before starting a new one.
 */
package com.soltetec.newstar.liveroom.videoroom

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.NewPreviousVideoForm
import com.sina.ggt.httpprovider.data.NewRoomVideo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.live.LiveInfoBean
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import com.sina.ggt.httpprovider.lifecycle.RxViewModel
import com.sina.ggt.httpprovider.lifecycle.dispatchDefault
import com.sina.ggt.httpprovider.lifecycle.subscribeBy
import com.sina.ggt.httpprovider.lifecycle.unSub
import com.sina.ggt.httpprovider.live.LiveApiFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import rx.functions.Func2

class PreviousVideoViewModel : RxViewModel() {

    /**
     * Read only when neither period list holds a video for the requested period number, to build
     * the current entry from its period data.
     */
    var liveRoom: NewLiveRoom? = null

    private var zipSubscription: Subscription? = null
    private var refreshSubscription: Subscription? = null
    private var loadMoreSubscription: Subscription? = null
    private var liveInfoSubscription: Disposable? = null
    val networkState = MutableLiveData<NetworkState>()
    val previousVideos = MutableLiveData<List<NewPreviousVideo>>()
    /**
     * Shared by all three loaders: loadPeriodVideos replaces its contents, refresh inserts at the
     * front and load-more appends at the end, and previousVideos holds this same instance, so its
     * contents change later without a new emission.
     */
    val videoList = mutableListOf<NewPreviousVideo>()
    val refreshVideos = MutableLiveData<List<NewPreviousVideo>>()
    val loadMoreVideos = MutableLiveData<List<NewPreviousVideo>>()
    val liveInfo = MutableLiveData<LiveInfoBean>()
    val noMoreData = MutableLiveData<Boolean>()
    val combinedData = MutableLiveData<BadgeInfo>()

    /**
     * Period numbers from the today and period responses of the last loadPeriodVideos, with "-1"
     * for a null one; refresh and load-more skip any video whose period number is in either set.
     */
    private var firstPeriodNos = mutableListOf<String>()
    private var secondPeriodNos = mutableListOf<String>()

    fun loadLiveInfo() {
        // The previous live-info request goes through unSub before a new one replaces it.
        liveInfoSubscription?.let {
            it.unSub()
        }
        liveInfoSubscription = LiveApiFactory.getLiveOtherASync2Api()
                .getLiveInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultSubscriber<Result<LiveInfoBean>>() {
                    override fun onNext(t: Result<LiveInfoBean>) {
                        // Only a successful result with non-null data updates liveInfo, so
                        // failures and empty data leave the last value in place.
                        if (t.isNewSuccess) {
                            t.data?.let {
                                liveInfo.value = it
                            }
                        }
                    }
                })
        liveInfoSubscription?.let {
            it.addSubscription()
        }
    }

    /**
     * 加载今日和本期的回顾
     */
    fun loadPeriodVideos(today: NewPreviousVideoForm?, period: NewPreviousVideoForm?, periodNo: String?) {
        if (today == null || period == null) {
            // 如果没有传入获取回顾信息的基础参数，则不请求数据
            return
        }
        // Cleared before the new requests so later refresh and load-more filters see only this
        // load's period numbers; the zip function refills them.
        firstPeriodNos.clear()
        secondPeriodNos.clear()

        zipSubscription.unSub()

        networkState.value = NetworkState.PAGE_LOADING
        // zip emits once, after both the today and the period requests reply, and an error from
        // either goes to onError, which sets a page error state.
        val call = Observable.zip(
                LiveApiFactory.getLiveOtherApi()
                        .getPreviousVideo(today)
                        .dispatchDefault()
                        .map(FirstVideoMapper),
                LiveApiFactory.getLiveOtherApi()
                        .getPreviousVideo(period)
                        .dispatchDefault()
                        .map(SecondVideoMapper),
                Func2 { firstVideoList, secondVideoList ->
                    firstVideoList.reverse()
                    // The first list is reversed in place before filtering, and entries with an
                    // empty video are discarded from both lists.
                    val firstVideos = firstVideoList.filter {
                        !TextUtils.isEmpty(it.getVideo())
                    }
                    val secondVideos = secondVideoList?.filter {
                        !TextUtils.isEmpty(it.getVideo())
                    }
                    if (firstVideos.isNotEmpty()) {
                        firstVideos.forEach {
                            firstPeriodNos.add(it?.periodNo ?: "-1")
                        }
                    }
                    secondVideos?.apply {
                        if (isNotEmpty()) {
                            this@apply.forEach {
                                secondPeriodNos.add(it?.periodNo ?: "-1")
                            }
                        }
                    }
                    // 当前期的视频，第二个列表中的匹配项优先
                    var currentVideo: NewPreviousVideo? = null
                    // Removes the requested period from the first list and remembers its entry;
                    // the second-list filter runs afterwards, so a match there overwrites it.
                    val otherFistVideos = firstVideos.filterNot {
                        if (it.periodNo == periodNo) {
                            currentVideo = it
                        }
                        it.periodNo == periodNo
                    }
                    val otherSecondVideos = secondVideos?.filter {
                        if (it.periodNo == periodNo) {
                            currentVideo = it
                        }
                        // Keeps second-list entries that neither repeat a first-list period nor
                        // equal periodNo. Example with periodNo "5": first [3,5,4] leaves [3,4],
                        // second [4,5,6] leaves [6], and the merged list becomes [3,4,5,6], with 5
                        // taken from the second list.
                        !firstPeriodNos.contains(it.periodNo) && it.periodNo != periodNo
                    }
                    // With no match in either list, the current entry is built from liveRoom's
                    // period data, falling back to empty strings and zeros when liveRoom is null;
                    // the last NewRoomVideo argument is 1 only when roomType is 1.
                    val mCurrentVideo = currentVideo ?: NewPreviousVideo(liveRoom?.periodBean?.img ?: "",
                            liveRoom?.periodBean?.createdAt
                                    ?: 0L, "", "",
                            liveRoom?.periodBean?.title ?: "", liveRoom?.periodNo
                            ?: periodNo ?: "", liveRoom?.roomId
                            ?: "", null, 0, 0,
                            "", 0L,
                            "", NewRoomVideo(liveRoom?.roomId,
                            null, null, null, liveRoom?.periodBean?.createUser, null,
                            null, null, null, liveRoom?.roomId,
                            null,
                            null, null,
                            null, null, null, if (liveRoom?.roomType == 1) 1 else 0))
                    val mVideo = mutableListOf<NewPreviousVideo>()
                    mVideo.add(mCurrentVideo)
                    otherSecondVideos?.let {
                        mVideo.addAll(it)
                    }
                    // Final order: the other first-list videos, then the current video, then the
                    // remaining second-list videos.
                    PreviousVideoHolder().apply {
                        this.previousVideos = arrayListOf<NewPreviousVideo>()
                                .apply {
                                    addAll(otherFistVideos)
                                    addAll(mVideo)
                                }
                    }
                }
        )
                .dispatchDefault()
                .subscribeBy(onError = {
                    networkState.value = NetworkState.pageError(it.message)
                }, onNext = {
                    if (it.previousVideos.isNullOrEmpty()) {
                        networkState.value = NetworkState.PAGE_EMPTY
                    } else {
                        it.previousVideos?.apply {
                            if (isNotEmpty()) {
                                // Results replace the contents of videoList, and previousVideos
                                // receives that same list instance.
                                videoList.clear()
                                videoList.addAll(this)
                                previousVideos.value = videoList
                            }
                        }
                        networkState.value = NetworkState.PAGE_SUCCESS
                    }

                })

        // Kept so the next call can pass it to unSub, and handed to addSubscription.
        zipSubscription = call
        call?.apply {
            zipSubscription!!.addSubscription()
        }
    }

    /**
     * Fetches a page to put in front of videoList; the period filters only remove anything after
     * loadPeriodVideos has filled the two period-number sets.
     */
    fun refreshPreviousVideos(params: NewPreviousVideoForm?, fromReview: Boolean = false) {
        if (params == null) {
            // 如果没有传入回顾信息的基础参数，则不进行请求
            return
        }
        refreshSubscription.unSub()
        refreshSubscription = LiveApiFactory.getLiveOtherApi().getPreviousVideo(params)
                .dispatchDefault()
                .map(RefreshVideoMapper)
                .map(Func1 { list ->
                    list.reverse()
                    // The page is reversed first, then videos whose period number appeared in the
                    // last period load, or whose video is empty, are dropped.
                    list.filterNot {
                        it.periodNo in secondPeriodNos
                    }.filterNot {
                        it.periodNo in firstPeriodNos
                    }.filter {
                        if (!TextUtils.isEmpty(it.getVideo()))
                            true
                        else
                            false
                    }
                })
                .subscribeBy(onError = {
                    networkState.value = NetworkState.REFRESH_SUCCESS
                }, onNext = {
                    it?.apply {
                        // An empty filtered page, including one emptied by the period filters,
                        // sets noMoreData to true; nothing here sets it back to false.
                        if (it.size == 0) {
                            noMoreData.value = true
                        }
                    }
                    networkState.value = NetworkState.REFRESH_SUCCESS
                    it?.apply {
                        if (isNotEmpty()) {
                            //将刷新的数据插入到列表前面
                            videoList.addAll(0, it)
                            if (fromReview) {
                                // When fromReview is true, only the first new item gets
                                // isPlayNowFromRefresh set to 2.
                                this[0].isPlayNowFromRefresh = 2
                            }
                            refreshVideos.value = it
                        }
                    }
                })

        refreshSubscription?.apply {
            refreshSubscription!!.addSubscription()
        }
    }

    /**
     * Applies the same filters as refresh but without the reversal, and appends the surviving
     * videos to the end of videoList.
     */
    fun loadMorePreviousVideos(params: NewPreviousVideoForm?, fromReview: Boolean = false) {
        if (params == null) {
            // 如果没有传入回顾信息的基础参数，则不进行请求
            return
        }
        loadMoreSubscription.unSub()
        loadMoreSubscription = LiveApiFactory.getLiveOtherApi().getPreviousVideo(params)
                .dispatchDefault()
                .map(LoadMoreVideoMapper)
                .map(Func1 {
                    it.filterNot { list ->
                        list.periodNo in firstPeriodNos
                    }.filterNot { list ->
                        list.periodNo in secondPeriodNos
                    }.filter {
                        if (!TextUtils.isEmpty(it.getVideo()))
                            true
                        else
                            false
                    }
                })
                .subscribeBy(onError = {
                    networkState.value = NetworkState.LOAD_MORE_END
                }, onNext = {
                    it?.apply {
                        if (size == 0) {
                            noMoreData.value = true
                        }
                    }
                    networkState.value = NetworkState.LOAD_MORE_END
                    it?.apply {
                        if (isNotEmpty()) {
                            videoList.addAll(this)
                            // first { true } returns the first element, so only that item's
                            // isPlayNowFromMore mirrors fromReview and the other new items are
                            // left as they are.
                            first { _ ->
                                true
                            }.isPlayNowFromMore = fromReview
                            loadMoreVideos.value = it
                        }
                    }
                })

        loadMoreSubscription?.apply {
            loadMoreSubscription!!.addSubscription()
        }
    }


}
