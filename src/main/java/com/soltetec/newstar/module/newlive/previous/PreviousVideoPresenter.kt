/*
 * Drives the previous-video list: it loads pages through PreviousVideoModel, filters them, fills
 * TeacherPreviousVideoListAdapter and switches the view between loading, empty, content and error
 * states. onCreate must run first, because loadVideos returns early while the adapter is null. The
 * page counter is shared by refresh, load-more and error handling. Playback selection is announced
 * over EventBus, and the presenter receives PlayStateEvent only between onStart and onStop, when
 * it moves to the next row.
 */
package com.soltetec.newstar.module.newlive.previous

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.newlive.list.PreviousVideoItem
import com.soltetec.newstar.module.newlive.model.PreviousVideoWrapper
import com.soltetec.newstar.module.newlive.model.RoomVideoItem
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.event.PlayStateEvent
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 往期视频Presenter
 *
 */
class PreviousVideoPresenter(
    view: PreviousVideoView,
    private val activity: Activity,
    private val roomId: String,
    private val periodNo: String,
    private val textLive: Boolean,
    private val author: RecommendAuthor?,
    private val sourceType: Int,
    selectedPeriodNo: String?
) :
    BasePresenter<PreviousVideoModel, PreviousVideoView>(PreviousVideoModel(), view),
    TeacherPreviousVideoListAdapter.OnVideoClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the currently chosen period number; onVideoClick writes it, and showVideos both copies
     * it into the adapter and looks for it to pick the default video.
     */
    var selectedPeriodNo: String? = selectedPeriodNo
        private set
    private var adapter: TeacherPreviousVideoListAdapter? = null
    /**
     * 1-based page of the most recent request; refresh resets it to 1 and load-more increments it
     * before fetching.
     */
    private var page = 1
    /**
     * Only one page request is kept; cancelLoading drops it before a new one starts and when the
     * presenter is destroyed.
     */
    private var loadSubscription: Subscription? = null
    private var videoSubscription: Subscription? = null
    fun isTextLive(): Boolean {
        return this.textLive
    }

    /**
     * 取消当前的加载订阅
     */
    private fun cancelLoading() {
        // Unsubscribing stops a stale page from arriving after a newer request has started or
        // after the screen is gone.
        if (loadSubscription != null) {
            loadSubscription!!.unsubscribe()
            loadSubscription = null
        }
    }

    /**
     * 显示期号内容
     */
    private fun showVideos(livePeriods: List<NewPreviousVideo>) {
        // A video survives only if it passes all three filters in order: it has a non-empty video
        // value, it is text-live when the presenter is in text-live mode, and it reports
        // isVideoLive.
        Observable.from(livePeriods)
            .filter(NotPlayableFilter())
            .filter(object : Func1<NewPreviousVideo, Boolean> {
                override fun call(newPreviousVideo: NewPreviousVideo): Boolean {
                    if (isTextLive()) {
                        return newPreviousVideo.isTextLive()
                    } else {
                        return true
                    }
                }
            })
            .filter(VideoLiveFilter())
            .toList()
            .subscribe(object : ResultSubscriber<List<NewPreviousVideo>>() {
                override fun onNext(list: List<NewPreviousVideo>?) {
                    // When a chosen period is known, it overrides the adapter's selection before
                    // rows are built, so the highlight follows it.
                    if (selectedPeriodNo != null) {
                        adapter?.selectedPeriodNo = selectedPeriodNo as String
                    }
                    // Page 1 replaces all rows and ends the pull-to-refresh animation; later pages
                    // append. In text-live mode every row gets the header type and is therefore
                    // opened in a separate activity on click.
                    if (page == 1) {
                        view.refreshLayout.finishRefresh()
                        adapter?.let {
                            var items = ArrayList<PreviousVideoItem>(list!!.size)
                            for (newPreviousVideo in list) {
                                val type =
                                    if (isTextLive()) PreviousVideoItem.getTypeHeader() else PreviousVideoItem.getTypeItem()
                                val videoItem = PreviousVideoItem(newPreviousVideo, type)
                                items.add(videoItem)
                            }
                            it.setNewData(items)
                        }
                    } else {
                        adapter?.let {
                            var items = ArrayList<PreviousVideoItem>(list!!.size)
                            for (newPreviousVideo in list) {
                                val type =
                                    if (isTextLive()) PreviousVideoItem.getTypeHeader() else PreviousVideoItem.getTypeItem()
                                val videoItem = PreviousVideoItem(newPreviousVideo, type)
                                items.add(videoItem)
                            }
                            it.addData(items)
                        }
                    }
                    // Empty is shown only when the filtered page is empty and the adapter also
                    // holds no rows, so an empty later page keeps the existing list on screen.
                    if (list == null || (list.size == 0 && adapter != null && adapter!!.itemCount == 0)) {
                        view.showEmpty()
                    } else {
                        view.showContent()
                        if (!isTextLive()) {
                            // 默认选中
                            var findPeriod = false
                            for (newPreviousVideo in list) {
                                if (newPreviousVideo.periodNo == selectedPeriodNo) {
                                    EventBus.getDefault().post(PreviousVideoWrapper(newPreviousVideo))
                                    findPeriod = true
                                    break
                                }
                            }
                            if (!findPeriod && list.isNotEmpty()) {
                                EventBus.getDefault().post(list[0])
                            }
                        }
                    }
                }
            })
    }

    /**
     * Drops entries whose video value is empty per StringUtils.isEmpty.
     */
    private class NotPlayableFilter : Func1<NewPreviousVideo, Boolean> {

        override fun call(newPreviousVideo: NewPreviousVideo): Boolean {
            return !StringUtils.isEmpty(newPreviousVideo.getVideo())
        }
    }

    private class VideoLiveFilter : Func1<NewPreviousVideo, Boolean> {
        override fun call(newPreviousVideo: NewPreviousVideo): Boolean {
            return newPreviousVideo.isVideoLive()
        }
    }

    /**
     * For item rows, the selection is updated, every row is redrawn to move the highlight, and a
     * RoomVideoItem keyed by the activity's hashCode is posted. Header rows open
     * VideoRoomMainActivity for that period instead. Both paths then send the same click tracking
     * event.
     */
    override fun onVideoClick(video: PreviousVideoItem) {
        val data = video.video
        if (video.typeValue == PreviousVideoItem.getTypeItem()) {
            selectedPeriodNo = video.video.periodNo
            adapter?.selectedPeriodNo = video.video.periodNo
            adapter?.notifyDataSetChanged()
            if (videoSubscription != null && videoSubscription!!.isUnsubscribed) {
                videoSubscription!!.unsubscribe()
            }
            // Copies the list thumbnail onto the room video before posting, so the receiving
            // player has a cover image.
            data.roomVideo!!.coverImage = data.img
            EventBus.getDefault().post(RoomVideoItem(activity.hashCode(), data.roomVideo, data.title))
        } else {
            activity.startActivity(
                VideoRoomMainActivity.buildIntent(activity, "publisher_wangqi", roomId, video.video.periodNo));
        }

        val sensorsDataBuilder = SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_broadcast_wangqi_list")

        sensorsDataBuilder
                .withParam("publisher_id", if (author == null) "" else author.id)
                .withParam("room_id", roomId)
                .track()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Sets up the list once: the adapter starts with the periodNo argument as its selection,
        // reports clicks back to this presenter and requests further pages through
        // onLoadMoreRequested.
        val recyclerView = view.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = TeacherPreviousVideoListAdapter()
        adapter!!.selectedPeriodNo = periodNo
        adapter!!.listener = this

        adapter!!.setEnableLoadMore(true)
        recyclerView.adapter = adapter
        adapter!!.setOnLoadMoreListener(this, recyclerView)
        adapter!!.setLoadMoreView(LoadMoreFooterView())
    }

    fun loadVideos(isRefresh: Boolean = false) {
        if (adapter == null) {
            return
        }
        cancelLoading()
        // The subscription uses whatever value page holds at this moment, so callers set page
        // before they call this method.
        loadSubscription = model.fetchPreviousVideos(roomId, page)
            .subscribe(object : ResultSubscriber<List<NewPreviousVideo>>() {
                override fun onApiError(error: NBApiException?) {
                    // A failed later page rolls the counter back, so the next load-more asks for
                    // the same page again; a failed first page only stops the refresh animation.
                    // Both cases then show the error state.
                    if (page > 1) {
                        page--
                        adapter?.loadMoreFail()
                    } else {
                        view.refreshLayout.finishRefresh()
                    }
                    view.showError()
                }

                override fun onNext(newPeriods: List<NewPreviousVideo>?) {
                    // An empty response with an empty list shows the empty state and returns. If
                    // rows already exist, it goes on and marks loading as ended.
                    if (newPeriods == null || newPeriods.isEmpty()) {//返回数据无新期号
                        if (adapter != null && adapter!!.itemCount == 0) {
                            view.showEmpty()
                            return
                        }
                    }

                    // 处理分页信息
                    if (!isRefresh) {
                        // The check uses the raw response size before filtering: with PAGE_SIZE
                        // 30, a 30-item page allows another load-more, while 12 items ends it.
                        // When isRefresh is true the load-more state is left untouched.
                        if (newPeriods != null && newPeriods.size >= PreviousVideoModel.getPageSize()) {
                            adapter?.loadMoreComplete()
                        } else {
                            adapter?.loadMoreEnd()
                        }
                    }
                    showVideos(newPeriods!!)
                }
            })
    }

    /**
     * Auto-refresh skips the loading state, so the current list stays visible while page 1 is
     * fetched again.
     */
    fun refresh(autoRefresh: Boolean = false) {
        if (!autoRefresh) {
            view.showLoading()
        }
        page = 1
        loadVideos(autoRefresh)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLoading()
    }

    override fun onLoadMoreRequested() {
        // Moves to the next page before fetching; loadVideos undoes this on an API error.
        page++
        loadVideos()
    }

    @Subscribe
    fun onPlayStateEvent(event: PlayStateEvent) {
        // Any play-state event advances to the row after the current selection; nothing happens
        // when there is no selection or it is the last row.
        val nextVideo = adapter?.getNextVideo()
        if (nextVideo != null) {
            onVideoClick(nextVideo)
        }
    }

    override fun onStop() {
        super.onStop()
        // Registration is paired with onStart, so play-state events are handled only while the
        // screen is started.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
}
