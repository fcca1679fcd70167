/*
 * Hosts a video room by taking a room from the factory or loading it through VideoRoomPresenter.
 * It then shows a player fragment or, for reserve, ended or text rooms, a reserve or complete page
 * once the teacher info arrives. Live notices from the presenter's room subscription feed
 * showLiveRoom and showLiveRoomUpdate. Their hasPlayed and loaded flags take turns, so each video
 * update causes one reload and each ended or text notice causes one teacher fetch. EventBus events
 * reload the room or leave it, the latter only while the fragment is resumed. Entry and exit are
 * sent as analytics events, with stay time measured from onViewCreated.
 */
package com.soltetec.newstar.liveroom.videoroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.nortevio.appframework.FragmentUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.event.liveroom.LiveRoomStatusEvent
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.theme.Theme
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.base.utils.StayTimeCalculator
import com.soltetec.newstar.liveroom.BaseLiveRoomFragment
import com.soltetec.newstar.liveroom.LiveRoomCompleteFragment
import com.soltetec.newstar.liveroom.LiveRoomReserveFragment
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.event.ShowFloatVideoEvent
import com.soltetec.newstar.liveroom.event.VideoRoomBackEvent
import com.soltetec.newstar.liveroom.livemain.LiveRoomMainFragment
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class VideoRoomMainFragment : BaseLiveRoomFragment<VideoRoomPresenter>(), VideoRoomView {
    /**
     * roomId, source, periodNo and viewTime are the only fields written to and read back from the
     * saved state; the others start out null or zero in a recreated fragment.
     */
    private var roomId: String? = null
    private var source: String? = null
    private var periodNo: String? = null
    /**
     * The room last handed to showRoomInfo or showLiveRoom; live notices are acted on only when
     * their periodNo matches this room's.
     */
    private var liveRoom: NewLiveRoom? = null
    private var viewTime: Long = 0
    private var author: RecommendAuthor? = null

    //当前视频播放的主fragment
    private var mainFragment: LiveRoomMainFragment? = null
    /**
     * hasPlayed and loaded take turns: showLiveRoomUpdate runs once while loaded is false and sets
     * it, and showLiveRoom fetches the teacher once while hasPlayed is false and then clears
     * loaded.
     */
    private var hasPlayed = false
    private var loaded = false
    /**
     * Set in onViewCreated; the exit event's stay time is measured from it.
     */
    private var startTime: Long = 0
    private var previousVideo: NewPreviousVideo? = null

    // 预加载的房间数据
    private var preloadedRoom: NewLiveRoom? = null
    /**
     * True only when the view was built from preloadedRoom; passed on to LiveRoomMainFragment.
     */
    private var fromPreload: Boolean = false

    companion object Factory {
        /**
         * @param source 数据来源
         * @param roomId 房间Id
         * @param periodNo 课程no
         */
        fun newInstance(source: String, roomId: String, periodNo: String?, viewTime: Long?, video: NewPreviousVideo?): VideoRoomMainFragment {
            // Fields are assigned directly, not through arguments, so only the four saved in
            // onSaveInstanceState survive recreation; preloadedRoom stays null, so the view loads
            // the room over the network.
            val fragment = VideoRoomMainFragment()
            fragment.source = source
            fragment.roomId = roomId
            fragment.periodNo = periodNo
            fragment.viewTime = viewTime ?: 0L
            fragment.previousVideo = video
            return fragment
        }

        /**
         * 带预加载房间数据的工厂函数
         */
        fun newInstanceWithRoom(
            source: String, roomId: String, periodNo: String?,
            viewTime: Long?, video: NewPreviousVideo?, room: NewLiveRoom?
        ): VideoRoomMainFragment {
            val fragment = VideoRoomMainFragment()
            fragment.source = source
            fragment.roomId = roomId
            fragment.periodNo = periodNo
            fragment.viewTime = viewTime ?: 0L
            fragment.previousVideo = video
            // A non-null room is shown by onViewCreated at once, skipping loadLiveRoom; a null
            // room falls back to the network load.
            fragment.preloadedRoom = room
            return fragment
        }
    }

    //展示加载动画
    private fun showLoading() {
        view?.findViewById<ProgressContent>(R.id.pc_content)?.showProgress()
    }

    private fun trackEnterEvent() {
        // Runs from showRoomInfo after liveRoom is set, so room_name and status describe the shown
        // room; it fires again on every later showRoomInfo, such as after a reload.
        SensorsDataHelper.SensorsDataBuilder("enter_broadcast_video")
                .withParam("source", source)
                .withParam("room_id", roomId)
                .withParam("room_name", liveRoom?.title ?: "")
                .withParam("code", periodNo)
                .withParam("code_title", previousVideo?.title ?: "")
                .withParam("status", getRoomStatus())
                .track()
    }

    private fun getRoomStatus(): String {
        // The first matching flag wins, so a room flagged both living and ordered reports "zhibo";
        // a null room or a room with no flag set gives "other".
        return liveRoom?.run {
            when {
                isLiving -> "zhibo"
                isOrder -> "yuyue"
                isPeriod -> "huikan"
                isLivingEnd -> "jieshu"
                else -> "other"
            }
        } ?: "other"
    }

    override fun showError() {
        view?.findViewById<ProgressContent>(R.id.pc_content)?.showError()
        // Listeners are set again on each error; retry reloads the same room and period, and on
        // success the presenter calls showRoomInfo, which leads to showContent.
        view?.findViewById<RelativeLayout>(R.id.error_view)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // The enter and exit calls bracket the click body for the NBS agent's action
                // tracing; trackViewOnClick then reports the click to Sensors Analytics.
                NBSActionInstrumentation.onClickEventEnter(v, this)
                roomId?.run {
                    presenter.loadLiveRoom(this, periodNo)
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        view?.findViewById<AppCompatImageView>(R.id.aiv_close)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Closing from the error page finishes the whole hosting activity.
                activity?.finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun showLiveRoom(newLiveRoom: NewLiveRoom) {
        // Called from the room subscription's listener, so the work is posted to the UI thread.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // Notices for another period are ignored; while hasPlayed is false the teacher is
                // fetched, so showRecommendAuthor can swap in the reserve or complete page, and
                // loaded is cleared so the next video update may reload again.
                if (liveRoom?.periodNo == newLiveRoom.periodNo) {
                    liveRoom = newLiveRoom
                    if (!hasPlayed) {
                        presenter.loadRecommendAuthor(newLiveRoom.roomId)
                        hasPlayed = true
                        loaded = false
                    }
                }
            }

        })
    }

    override fun showLiveRoomUpdate(newLiveRoom: NewLiveRoom) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // A live video update for the shown period reloads the room once; loaded blocks
                // repeats until showLiveRoom clears it, and the reload ends in showRoomInfo, which
                // creates a new LiveRoomMainFragment.
                if (liveRoom?.periodNo == newLiveRoom.periodNo && !loaded) {
                    showLoading()
                    periodNo = newLiveRoom.periodNo
                    presenter.loadLiveRoom(newLiveRoom.roomId, periodNo)
                    loaded = true
                    hasPlayed = false
                }
            }

        })
    }

    override fun showRecommendAuthor(author: RecommendAuthor) {
        // Only reserve, ended and text rooms change pages here; for any other room the content
        // view is shown and the current child fragment is left as it is.
        this.author = author
        view?.findViewById<ProgressContent>(R.id.pc_content)?.showContent()
        liveRoom?.apply {
            if (isOrder) {
                // With mainFragment cleared, the float-video and back events finish the activity
                // instead of calling backToNiceLive.
                this@VideoRoomMainFragment.mainFragment = null
                FragmentUtils.showFragment(childFragmentManager, LiveRoomReserveFragment.createInstance(this, author), false)
            } else if (isLivingEnd||isText) {
                this@VideoRoomMainFragment.mainFragment = null
                FragmentUtils.showFragment(childFragmentManager, LiveRoomCompleteFragment.newInstance(this, author), false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The NBS session begin and end calls bracket the inflation for the agent's view timing.
        NBSFragmentSession.fragmentOnCreateViewBegin(VideoRoomMainFragment::class.java.name,
                "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment", container)
        val inflate = inflater.inflate(R.layout.fragment_video_room, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(VideoRoomMainFragment::class.java.name,
                "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment")
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onViewCreated; the exit event is sent only if a room was
        // ever shown.
        EventBus.getDefault().unregister(this)
        liveRoom?.let {
            SensorsBaseEvent.onEvent("exit_broadcast_video",
                    "room_id", it.roomId, "code", it.periodNo,
                    "staytime", StayTimeCalculator.calculate(startTime))
        }
    }

    @Subscribe
    fun onLiveRoomStatusEvent(event: LiveRoomStatusEvent) {
        // Any room status change reloads the current room and period, ending in showRoomInfo
        // again.
        roomId?.run {
            presenter?.loadLiveRoom(this, periodNo)
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VideoRoomMainFragment::class.java.name, isVisible)
        super.onPause()
        // resumed lets onShowFloatVideoEvent act only while this fragment is in the resumed state.
        resumed = false
    }

    private var resumed: Boolean = false

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(VideoRoomMainFragment::class.java.name, "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment")
        super.onResume()

        resumed = true
        NBSFragmentSession.fragmentSessionResumeEnd(VideoRoomMainFragment::class.java.name, "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            // Only these four fields are saved; onViewCreated reads them back with empty-string
            // defaults.
            putString("room_id", roomId)
            putString("period_no", periodNo)
            putString("source", source)
            putLong("view_time", viewTime)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFloatVideoEvent(event: ShowFloatVideoEvent) {
        // EventBus delivers to every registered instance, so only the resumed fragment acts: with
        // a player fragment it calls backToNiceLive, and with none (a reserve or complete page, or
        // no player yet) it finishes the activity.
        if (resumed) {
            mainFragment?.run {
                backToNiceLive()
            } ?: activity?.finish()
        }
    }

    /**
     * The back key of the room's activity, in portrait: the page on screen closes its player as
     * its close button does; a reserve or ended page, with no player, leaves the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoRoomBackEvent(event: VideoRoomBackEvent) = onShowFloatVideoEvent(ShowFloatVideoEvent())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before any data arrives and unregistered in onDestroy; the loading view stays
        // until a content, page or error call replaces it.
        EventBus.getDefault().register(this)
        showLoading()

        // On recreation the saved values replace the factory's; a missing or null id reads as an
        // empty string, which the check below treats as an invalid room.
        savedInstanceState?.run {
            periodNo = getString("period_no", "")
            roomId = getString("room_id", "")
            source = getString("source", "")
            viewTime = getLong("view_time")
            childFragmentManager.fragments?.clear()
        }
        startTime = System.currentTimeMillis()
        // A null or empty roomId shows a toast and finishes the activity, and nothing is loaded.
        if (roomId.isNullOrEmpty()) {
            ToastUtils2.showToast("无效房间")
            activity?.finish()
        } else {
            // 优先使用预加载数据
            val room = preloadedRoom
            // preloadedRoom is never saved, so after recreation this always takes the network
            // path.
            if (room != null) {
                // 预加载数据直接走展示流程，跳过网络请求
                fromPreload = true
                showRoomInfo(room)
            } else {
                // 无预加载数据，走原有网络请求
                presenter.loadLiveRoom(roomId!!, periodNo)
            }
        }
    }

    override fun showRoomInfo(newLiveRoom: NewLiveRoom) {
        // Set first, since the live callbacks compare against its periodNo and trackEnterEvent
        // reads it.
        liveRoom = newLiveRoom
        //订阅实时数据
        newLiveRoom.periodBean?.periodNo?.apply {
            presenter.subscribeRoom(newLiveRoom.roomId, this)
        }
        // Reserve, ended and text rooms wait for the teacher info, whose callback picks the page
        // and shows the content; all other rooms get a player at once.
        if (newLiveRoom.isOrder || newLiveRoom.isLivingEnd || newLiveRoom.isText) {
            presenter.loadRecommendAuthor(newLiveRoom.roomId)
        } else {
            // Videos configured for landscape switch the activity to the dark theme, and all
            // others to the normal one.
            newLiveRoom.roomVideo?.config?.apply {
                (getActivity() as VideoRoomMainActivity).applyTheme(if (isLand) Theme.Mode.DARK else Theme.Mode.NORMAL)
            }
            view?.findViewById<ProgressContent>(R.id.pc_content)?.showContent()

            // With a null source no player fragment is created, and mainFragment keeps its
            // previous value.
            source?.run {
                val fragment = LiveRoomMainFragment.newInstance(this, newLiveRoom, fromPreload, previousVideo)
                mainFragment = fragment
                FragmentUtils.showFragment(childFragmentManager, fragment, false)
            }
        }
        trackEnterEvent()
        ((activity as? VideoRoomMainActivity))?.setListTitle(newLiveRoom.title)
    }

    override fun createPresenter(): VideoRoomPresenter {
        return VideoRoomPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(VideoRoomMainFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(VideoRoomMainFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(VideoRoomMainFragment::class.java.name, "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(VideoRoomMainFragment::class.java.name, "com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, VideoRoomMainFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
