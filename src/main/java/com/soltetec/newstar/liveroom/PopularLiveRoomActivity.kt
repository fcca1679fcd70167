/*
 * Hosts a live room screen: it reads the room id, period number and source from the launch intent
 * or saved state, asks a course dialog to confirm entry, then has the presenter load room detail.
 * The presenter answers through the LiveRoomView callbacks. showRoomInfo either opens the main
 * live fragment or requests the author, and showAuthor then places a reserve or completed-room
 * fragment. showVideoRoom and showTextRoom react to later updates for the same period, using two
 * flags so each kind triggers one request until the other kind arrives. Entry and exit are tracked
 * for analytics.
 */
package com.soltetec.newstar.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.nortevio.appframework.FragmentUtils
import com.nortevio.appframework.StatusBarConfig
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.event.liveroom.LiveRoomStatusEvent
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity
import com.soltetec.newstar.base.theme.Theme
import com.soltetec.newstar.base.utils.StayTimeCalculator
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.keyboard.LiveInputKeyboard
import com.soltetec.newstar.liveroom.livemain.LiveRoomMainFragment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_popular_live_room.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class PopularLiveRoomActivity : CommonBaseActivity<LiveRoomPresenter>(), LiveRoomView {

    /**
     * Latest room detail, null until showRoomInfo runs; the update callbacks compare its period
     * number against incoming rooms.
     */
    private var liveRoom: NewLiveRoom? = null
    private var recommendAuthor: RecommendAuthor? = null
    private var source: String? = null
    private var roomId: String? = null
    private var periodNo: String? = null
    private var mainFragment: LiveRoomMainFragment? = null
    /**
     * The two flags alternate: showTextRoom sets this one and clears streamRequested, while
     * showVideoRoom does the reverse. Starting from false/false, two text updates cause one author
     * request, and a following video update reloads detail and re-arms the text path.
     */
    private var requestSent = false
    private var streamRequested = false//防止多次请求
    /**
     * Set in onCreate; onDestroy turns it into the stay time reported on exit.
     */
    private var startTime: Long = 0

    private fun showLoading() {
        pc_content.showLoading()
    }

    /**
     * Missing room or period titles are sent as empty strings, and status is derived from the
     * current liveRoom flags.
     */
    private fun trackEnterVideo() {
        SensorsDataHelper.SensorsDataBuilder("enter_broadcast_video")
            .withParam("source", source)
            .withParam("room_id", roomId)
            .withParam("room_name", liveRoom?.title ?: "")
            .withParam("code", periodNo)
            .withParam("code_title", liveRoom?.periodBean?.title ?: "")
            .withParam("status", status)
            .track()
    }

    companion object {
        // The extras are the keys that onCreate reads.
        fun createIntent(context: Context, source: String?, roomId: String?, periodNo: String?): Intent {
            return Intent(context, PopularLiveRoomActivity::class.java)
                .putExtra("source", source)
                .putExtra("room_id", roomId)
                .putExtra("period_no", periodNo)
        }
    }

    override fun onBindActivity() {
        LiveRouter.bindActivity(this)
    }

    override fun showLoadError() {
        pc_content.showError()
        // Retry reloads room detail only while roomId is non-null.
        error_view.setOnClickListener { roomId?.let { presenter.loadRoomDetail(it, periodNo) } }
        aiv_close.setOnClickListener { finish() }
    }

    override fun createPresenter() = LiveRoomPresenter(this)

    fun applyTheme(theme: Theme.Mode) {
        LiveRoomTheme.getInstanceHolder().applyTheme(theme)
        LiveInputKeyboard.getInstanceLazy().setTheme(theme)
    }

    override fun showVideoRoom(newLiveRoom: NewLiveRoom) {
        // Posted to the main thread because the presenter may call this from elsewhere. Updates
        // for a different period are ignored, and while liveRoom is null only an update whose
        // period number is also null passes.
        runOnUiThread {
            if (liveRoom?.periodNo == newLiveRoom.periodNo) {
                if (!streamRequested) {
                    showLoading()
                    // Unlike showTextRoom, this keeps the old liveRoom and only refreshes the
                    // period before reloading the full detail.
                    periodNo = newLiveRoom.periodNo
                    presenter.loadRoomDetail(newLiveRoom.roomId, periodNo)
                    streamRequested = true
                    requestSent = false
                }
            }
        }
    }

    val status: String
        get() {
            // Flags are checked in this order and the first true one wins, so a room that is both
            // living and ordered reports "zhibo"; with no room loaded the result is "other".
            liveRoom?.let { room ->
                return if (room.isLiving) {
                    "zhibo"
                } else if (room.isOrder) {
                    "yuyue"
                } else if (room.isPeriod) {
                    "huikan"
                } else if (room.isLivingEnd) {
                    "jieshu"
                } else {
                    "other"
                }
            }
            return "other"
        }

    override fun showAuthor(author: RecommendAuthor) {
        recommendAuthor = author
        pc_content.showContent()
        liveRoom?.also { room ->
            if (room.isOrder) {
                // Order rooms get the reserve fragment and ended or text rooms get the completed
                // fragment; any other room only has its content shown.
                FragmentUtils.showFragment(supportFragmentManager, LiveRoomReserveFragment.createInstance(room, author), false)
            } else if (room.isLivingEnd || room.isText) {
                FragmentUtils.showFragment(supportFragmentManager, LiveRoomCompleteFragment.newInstance(room, author), false)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On release, if the main fragment closed the keyboard because the touch was outside it,
        // returning false without calling super stops the touch from reaching views underneath.
        if (ev.action == MotionEvent.ACTION_UP) {
            //不允许穿透
            if (mainFragment?.closeKeyboardIfOutside(ev.rawY) == true) {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PopularLiveRoomActivity::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popular_live_room)
        EventBus.getDefault().register(this)
        LiveRouter.initialize()
        StatusBarConfig(this, true)
        showLoading()
        // Saved state takes priority over the intent; missing saved keys become empty strings,
        // while missing intent extras stay null.
        if (savedInstanceState != null) {
            periodNo = savedInstanceState.getString("period_no", "")
            roomId = savedInstanceState.getString("room_id", "")
            source = savedInstanceState.getString("source", "")
            supportFragmentManager.fragments.clear()
        } else {
            intent.apply {
                periodNo = getStringExtra("period_no")
                roomId = getStringExtra("room_id")
                source = getStringExtra("source")
            }
        }
        startTime = System.currentTimeMillis()
        // A null or empty id goes straight to the error view without showing the course dialog.
        if (roomId.isNullOrEmpty()) {
            showLoadError()
        } else {
            // Room detail loads only after the dialog confirms entry; declining closes the
            // activity.
            CheckCourseDialogFragment.newInstance(courseNo = roomId!!, isLiveRoom = true) { willEnter ->
                if (willEnter) {
                    presenter.loadRoomDetail(roomId!!, periodNo)
                } else {
                    finish()
                }
            }.show(supportFragmentManager, "CourseDetailFragment")
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The exit event is sent only if room detail arrived, with stay time measured from the
        // startTime set in onCreate.
        liveRoom?.also {
            SensorsBaseEvent.onEvent(
                "exit_broadcast_video",
                "room_id",
                it.roomId,
                "code",
                it.periodNo,
                "staytime",
                StayTimeCalculator.calculate(startTime)
            )
        }
    }


    @Subscribe
    fun onLiveRoomStatusEvent(event: LiveRoomStatusEvent) {
        // Any status broadcast reloads detail for the current room and period, and does nothing
        // while roomId is null.
        roomId?.also {
            presenter.loadRoomDetail(it, periodNo)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match what onCreate reads when the activity is recreated.
        outState.putString("room_id", roomId)
        outState.putString("period_no", periodNo)
        outState.putString("source", source)
    }

    override fun showTextRoom(newLiveRoom: NewLiveRoom) {
        runOnUiThread {
            if (liveRoom?.periodNo == newLiveRoom.periodNo) {
                // This replaces liveRoom before asking for the author, so showAuthor decides which
                // fragment to show from this newer room.
                liveRoom = newLiveRoom
                if (!requestSent) {
                    presenter.loadTeacherAuthor(newLiveRoom.roomId)
                    requestSent = true
                    streamRequested = false
                }
            }
        }
    }

    override fun showRoomInfo(newLiveRoom: NewLiveRoom) {
        liveRoom = newLiveRoom

        //开始监听房间数据广播
        newLiveRoom.periodBean?.periodNo?.also {
            // The subscription needs the period bean's number; a room without it gets no message
            // subscription.
            presenter.subscribeRoomMessages(newLiveRoom.roomId, it)
        }

        // For these room kinds the author is fetched first and showAuthor places the fragment;
        // every other room goes to the main fragment.
        if (newLiveRoom.isOrder || newLiveRoom.isLivingEnd || newLiveRoom.isText) {
            presenter.loadTeacherAuthor(newLiveRoom.roomId)
        } else {
            newLiveRoom.roomVideo?.config?.also {
                // A landscape video config selects the dark theme, otherwise the normal one;
                // applyTheme passes the theme to both the room theme holder and the input
                // keyboard.
                applyTheme(if (it.isLand) Theme.Mode.DARK else Theme.Mode.NORMAL)
            }
            pc_content.showContent()
            // The main fragment is created only when a source is known; otherwise mainFragment
            // stays null and the keyboard check in dispatchTouchEvent never consumes a touch.
            source?.also {
                mainFragment = LiveRoomMainFragment.newInstance(it, newLiveRoom)
                FragmentUtils.showFragment(supportFragmentManager, mainFragment!!, false)
            }
        }
        // Entry is tracked on every room info callback, not just the first.
        trackEnterVideo()
    }

    /**
     * This and the following lifecycle overrides wrap the super call with NBS instrumentation
     * calls that mark that phase for this activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PopularLiveRoomActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PopularLiveRoomActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PopularLiveRoomActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.soltetec.newstar.liveroom.PopularLiveRoomActivity")
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.soltetec.newstar.liveroom.PopularLiveRoomActivity")
        super.onStop()
    }
}
