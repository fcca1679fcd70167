/*
 * Shows a live room's pre-broadcast reservation screen: the topic and start time, a per-second
 * countdown to the start, and a remind button with a reservation count. onViewCreated registers
 * with EventBus, reads the room and author from the arguments, sets up the views, then loads the
 * reservation state. onResume starts a fresh countdown and reloads author detail, and onPause
 * cancels both network subscriptions and the timer. The initial load and RemindSubscriber both map
 * a ReservationInfo onto the remind button's text and background and onto the count. The follow
 * flow goes through the presenter, which calls back into showRecommendAuthor; that method
 * broadcasts BadgeInfo and pushes the updated author into TeacherInfoDialogFragment.
 */
package com.soltetec.newstar.liveroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.adjustStatusBar
import com.soltetec.android.kotlin.ext.isActivityAlive
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.provider.dialog.PushSettingDialog
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.PlaceholderEvent
import com.soltetec.newstar.base.router.UserManager
import com.nortevio.support.core.utils.NetworkUtils
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.livemain.RecommendAuthorPresenter
import com.soltetec.newstar.liveroom.livemain.RecommendAuthorView
import com.soltetec.newstar.liveroom.livemain.TeacherInfoDialogFragment
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.support.LiveApiHolder
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.soltetec.newstar.liveroom.support.RecommendAuthorSelectListener
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.ReservationInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.belromex.android.widget.GeneralNumberTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@NBSInstrumented
class LiveRoomReserveFragment : BaseLiveRoomFragment<RecommendAuthorPresenter>(), RecommendAuthorView,
    RecommendAuthorCallback, RecommendAuthorSelectListener {

    /**
     * Set only by parseIntent. loadReservationInfo passes its fields even when it is null, while
     * requestRemind and onResume do nothing without it.
     */
    private var liveRoom: NewLiveRoom? = null
    private var recommendAuthor: RecommendAuthor? = null

    /**
     * Kept so each new request cancels the previous one still in flight, and so onPause can cancel
     * both.
     */
    private var reserveSubscription: Subscription? = null
    private var remindSubscription: Subscription? = null

    /**
     * A new timer is built on every onResume, and onPause cancels the current one.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Cancels any earlier load, then asks for the current room, user token and period. The result
     * arrives on the main thread: isOrder true gives the gray "complete" button, false the blue
     * "setting" button. Null data leaves every view unchanged.
     */
    private fun loadReservationInfo() {
        unsubscribeQuietly(reserveSubscription)
        reserveSubscription = LiveApiHolder.getLiveApi().getReservationInfo(
            liveRoom?.roomId, UserManager.getUser().roomToken, liveRoom?.periodNo
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<ReservationInfo>>() {
                override fun onNext(result: Result<ReservationInfo>) {
                    val reservationInfo = result.data
                    if (reservationInfo != null) {
                        if (reservationInfo.isOrder()) {
                            updateRemindView(
                                getString(
                                    R.string.live_remind_setting_complete
                                ), context!!.resources.getColor(R.color.white), R.drawable.live_room_bg_remind_gray_round
                            )
                        } else {
                            updateRemindView(
                                getString(R.string.live_remind_setting), context!!.resources.getColor(R.color.white),
                                R.drawable.live_room_bg_remind_blue_round
                            )
                        }

                        // result.data is the same object already checked non-null above.
                        view?.findViewById<GeneralNumberTextView>(R.id.tv_reserve_num)?.text =
                            result.data.count.toString()
                    }
                }
            })
    }

    private fun bindPreviousVideoClick() {
        view?.findViewById<ConstraintLayout>(R.id.clPreviousVideo)?.setOnClickListener {
            LiveRoomLayoutHelper.openPreviousVideo(activity)
        }
    }

    /**
     * Each lookup goes through view, so calls made after the view is destroyed do nothing.
     */
    private fun updateRemindView(title: String, color: Int, resId: Int) {
        view?.findViewById<AppCompatTextView>(R.id.tv_remind)?.text = title
        view?.findViewById<AppCompatTextView>(R.id.tv_remind)?.setTextColor(color)
        view?.findViewById<AppCompatTextView>(R.id.tv_remind)?.setBackgroundResource(resId)
    }

    /**
     * Skipped when liveRoom is null. The response is handled by RemindSubscriber, which holds this
     * fragment and the room captured at request time.
     */
    private fun requestRemind() {
        unsubscribeQuietly(remindSubscription)
        liveRoom?.let {
            remindSubscription = LiveApiHolder.getLiveApi().setRemind(
                it.roomId, UserManager.getUser().roomToken, it.periodNo
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemindSubscriber(it, this))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        view?.findViewById<ImageView>(R.id.iv_close_room)?.setOnClickListener {
            activity?.finish()
        }
        view?.findViewById<AppCompatTextView>(R.id.tv_period_name)?.text =
            "直播主题：${liveRoom?.periodBean?.title}"
        // Falls back to 0 when the period, attribute or begin time is missing.
        view?.findViewById<GeneralNumberTextView>(R.id.tv_start_time)?.text =
            TimeUtils.formatDayPrefixed(liveRoom?.periodBean?.attribute?.reportBeginTime?.toLong() ?: 0)
        // The login check comes first, so a logged-out user is sent to login whether or not the
        // network is up.
        view?.findViewById<AppCompatTextView>(R.id.tv_remind)?.setOnClickListener {
            if (!UserManager.isLogin()) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                return@setOnClickListener
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                requestRemind()
            } else {
                // Without network the dialog is shown instead of sending the request.
                context?.let { PushSettingDialog(it) }?.show()
            }
        }
    }

    /**
     * Accepts null and skips subscriptions that are already unsubscribed, so it is harmless to
     * call repeatedly.
     */
    private fun unsubscribeQuietly(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) subscribe.unsubscribe()
    }

    /**
     * A logged-out user is sent to login. An author already marked isConcerned is reloaded by id;
     * otherwise loadAuthor is called with the room. Both branches do nothing while liveRoom is
     * null.
     */
    private fun onConcernClick(author: RecommendAuthor) {
        if (!UserManager.isLogin()) {
            jumpToLogin()
            return
        }
        if (author.isConcerned) {
            liveRoom?.let {
                presenter.loadAuthorById(author.id)
            }
        } else {
            liveRoom?.let {
                presenter.loadAuthor(author.id, it)
            }
        }
    }

    private fun parseIntent() {
        arguments?.apply {
            liveRoom = getParcelable("new_live_room")
            recommendAuthor = getParcelable("recommendAuthor")
        }
    }

    /**
     * Reloads author detail on every call, even when author is null, using an empty room id if
     * there is no room.
     */
    override fun showRecommendAuthor(author: RecommendAuthor?) {
        presenter.loadAuthorDetail(liveRoom?.roomId ?: "")
        author?.let {
            // This fragment is itself registered for BadgeInfo. With EventBus's default posting
            // delivery, onConcernChangedEvent runs during this call and sets
            // recommendAuthor.isConcern before the copy below.
            EventBus.getDefault().post(
                BadgeInfo(
                    it.id,
                    it.isConcern
                )
            )
            // The toast depends on isConcerned, a different property from the isConcern copied
            // below.
            if (it.isConcerned) {
                ToastUtils2.showToast("关注成功")
            }
            recommendAuthor?.isConcern = it.isConcern
            recommendAuthor?.concernCount = it.concernCount
            // childFragmentManager needs an attached fragment, so the dialog is only updated while
            // an activity is present.
            if (activity != null) {
                liveRoom?.let {
                    recommendAuthor?.room_id = it.roomId
                }
                recommendAuthor?.let { stored ->
                    TeacherInfoDialogFragment.updateAuthor(childFragmentManager, stored)
                }
            }
        }
    }

    override fun showAuthor(recommendAuthor: RecommendAuthor) {

    }

    override fun onRecommendAuthor(author: RecommendAuthor) {
        onConcernClick(author)
    }

    /**
     * Stamps the room id onto the author before opening the dialog, and passes this fragment to
     * the dialog.
     */
    override fun onRecommendAuthorFollow(author: RecommendAuthor) {
        if (activity != null) {
            liveRoom?.let {
                author.room_id = it.roomId
            }
            TeacherInfoDialogFragment.showDialog(childFragmentManager, author, liveRoom, this)
        }
    }

    /**
     * Receives every BadgeInfo posted while the view exists, whatever author id it carries, and
     * writes its count into the stored author's isConcern.
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        recommendAuthor?.isConcern = event.count
    }

    companion object {
        /**
         * The bundle keys must match those read in parseIntent. Either value may be null.
         */
        fun createInstance(
            liveRoom: NewLiveRoom?,
            recommendAuthor: RecommendAuthor?,
        ): LiveRoomReserveFragment {
            val fragment = LiveRoomReserveFragment()
            val bundle = Bundle().apply {
                putParcelable("new_live_room", liveRoom)
                putParcelable("recommendAuthor", recommendAuthor)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): RecommendAuthorPresenter {
        return RecommendAuthorPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_live_room_reserve, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the unregister in onDestroyView, so events are only handled while the view
        // exists.
        EventBus.getDefault().register(this)
        // Must run before initViews and loadReservationInfo, because both read liveRoom.
        parseIntent()
        initViews()
        loadReservationInfo()
        bindPreviousVideoClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * loadReservationInfo is only started from onViewCreated, so a load cancelled here is not sent
     * again on resume.
     */
    override fun onPause() {
        super.onPause()
        unsubscribeQuietly(reserveSubscription)
        unsubscribeQuietly(remindSubscription)
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        liveRoom?.let {
            presenter.loadAuthorDetail(it.roomId)
            // Time left until the start. For example, a start 90,000 ms ahead gives a 90,000 ms
            // timer ticking every 1,000 ms. A missing start time becomes 0, and a start already
            // past gives a negative value; either way the timer finishes at once and posts
            // PlaceholderEvent.
            val duration = it.periodBean?.attribute?.reportBeginTime?.toLong()?.minus(System.currentTimeMillis())
            countDownTimer = ReserveCountDownTimer(
                duration,
                millisInFuture = duration ?: 0,
                countDownInterval = 1000,
                this
            )
            countDownTimer?.start()
        }
    }


    /**
     * Hides the info card, then queues two tasks on the decor view that run later in the order
     * they were posted: the status bar is adjusted first, and only then is the card shown again.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        activity?.takeIf { isActivityAlive(it) }?.let {
            view?.findViewById<ConstraintLayout>(R.id.cl_info_card)?.setGone()
            activity?.window?.decorView?.post {
                activity?.let {
                    adjustStatusBar(it)
                }
            }
            activity?.window?.decorView?.post {
                view?.findViewById<ConstraintLayout>(R.id.cl_info_card)?.setVisible()
            }
        }
    }

    /**
     * Holds a direct reference to the fragment and reaches its views through fragment.view, which
     * is null once the view is gone.
     */
    class ReserveCountDownTimer(
        private val initialTime: Long?,
        millisInFuture: Long,
        countDownInterval: Long,
        private val fragment: LiveRoomReserveFragment,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Splits TimeUtils.formatDuration's text on colons. For example, "01:02:03" sets hour 01,
         * minute 02 and second 03. With fewer than three parts, the labels keep their previous
         * values.
         */
        override fun onTick(millisUntilFinished: Long) {
            val duration = TimeUtils.formatDuration(millisUntilFinished)
            val split = duration.split(":")
            if (split.size >= 3) {
                fragment.view?.findViewById<TextView?>(R.id.tv_hour)?.text = split[0]
                fragment.view?.findViewById<TextView?>(R.id.tv_minute)?.text = split[1]
                fragment.view?.findViewById<TextView?>(R.id.tv_second)?.text = split[2]
            }
        }

        override fun onFinish() {
            // Nothing in this class subscribes to PlaceholderEvent; the event goes to other
            // subscribers.
            EventBus.getDefault().post(PlaceholderEvent())
        }

    }

    /**
     * The response's isOrder decides the outcome. True shows the success toast, logs an analytics
     * event and switches the button to gray. False shows the cancel toast and switches it back to
     * blue. In both cases the count is refreshed.
     */
    class RemindSubscriber(private val room: NewLiveRoom, private val fragment: LiveRoomReserveFragment) :
        ResultSubscriber<Result<ReservationInfo>>() {
        override fun onNext(result: Result<ReservationInfo>) {
            val reservationInfo = result.data
            if (reservationInfo != null) {
                if (reservationInfo.isOrder()) {
                    ToastUtils2.showToast("设置成功")
                    // Logged only when a reminder is set, with the author id null if no author was
                    // passed in.
                    SensorsBaseEvent.onEvent(
                        "click_broadcast_video_yuyue",
                        "room_id",
                        room.roomId,
                        "publisher_id",
                        fragment.recommendAuthor?.id
                    )
                    fragment.updateRemindView(
                        fragment.getString(R.string.live_remind_setting_complete),
                        fragment.context!!.resources.getColor(R.color.white), R.drawable.live_room_bg_remind_gray_round
                    )
                } else {
                    ToastUtils2.showToast("取消提醒")
                    fragment.updateRemindView(
                        fragment.getString(R.string.live_remind_setting),
                        fragment.context!!.resources.getColor(R.color.white), R.drawable.live_room_bg_remind_blue_round
                    )
                }
                fragment.view?.findViewById<GeneralNumberTextView>(R.id.tv_reserve_num)?.text =
                    result.data.count.toString()
            }
        }
    }
}
