/*
 * Runs one live-room screen: it reads its room from the arguments, hosts the video player as a
 * child NiceLiveFragment, keeps a chat list and an emoji input panel, and forwards follow,
 * comment, share and like actions to LiveRoomPresenter, whose results come back through the
 * LiveRoomView callbacks. onViewCreated fixes the order: arguments first, because almost every
 * method does nothing while liveRoom is null, then the like timer, the presenter loads and the
 * view setup. Rotation rebuilds the layout, the input panel and the theme. EventBus handlers
 * registered for the view's lifetime carry follow-state, share, comment and keyboard-close events.
 * Likes are queued and replayed by a 500 ms timer that onDestroyView stops.
 */
package com.soltetec.newstar.liveroom.livemain

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.nortevio.ytxemotionkeyboard.EmotionInputCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.isFinishingOrDestroyed
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.android.kotlin.ext.isPortrait
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.LiveCommentEvent
import com.soltetec.newstar.base.event2.MarkerEvent
import com.soltetec.newstar.base.support.widget.clearscreen.ClearScreenHelper
import com.soltetec.newstar.base.support.widget.clearscreen.ClearScreenListener
import com.soltetec.newstar.base.theme.Theme
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.base.utils.StayTimeCalculator
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.liveroom.BaseLiveRoomFragment
import com.soltetec.newstar.liveroom.PopularLiveRoomActivity
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.display.AdFlagStore
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.display.ScreenshotSaver
import com.soltetec.newstar.liveroom.event.DialogShowEvent
import com.soltetec.newstar.liveroom.event.FloatValue
import com.soltetec.newstar.liveroom.event.LiveEvents
import com.soltetec.newstar.liveroom.keyboard.EmotionKeyboardDelegate
import com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.support.AvatarClickListener
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.soltetec.newstar.liveroom.support.RecommendAuthorSelectListener
import com.soltetec.newstar.liveroom.support.RoomRefreshListener
import com.soltetec.newstar.liveroom.support.SpeedVisibilityListener
import com.soltetec.newstar.liveroom.support.widget.LivePlayerView
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.liveroom.videoroom.PreviousVideoViewModel
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.PushInfo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsBaseEvent

import kotlinx.android.synthetic.main.fragment_live_room_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Description: 直播间主页面
 */
class LiveRoomMainFragment : BaseLiveRoomFragment<LiveRoomPresenter>(), LiveRoomView,
    RecommendAuthorCallback, RecommendAuthorSelectListener, EmotionInputCallback,
    RoomRefreshListener, AvatarClickListener {

    /**
     * Built with requireActivity() on first use, so the first access must happen while the
     * fragment is attached. The first access is bindFragmentView in initViews; every later chat
     * call goes through lazyPresenter().
     */
    private val presenterLazy: ChatListFragment by lazy { ChatListFragment(requireActivity()) }

    private fun lazyPresenter(): ChatListFragment = presenterLazy

    /**
     * Null until readArguments runs, and stays null if the "live_room" argument is missing. In
     * that case loading, sending, sharing and liking all quietly do nothing.
     */
    private var liveRoom: NewLiveRoom? = null
    private var source: String? = null
    /**
     * Set only by showAuthor. showRecommendAuthor and showAuthor dereference it with !!, so the
     * presenter must deliver the author before any follow result arrives.
     */
    private var author: RecommendAuthor? = null
    /**
     * Mirrors the current orientation, as set by updateOrientationUi. It is passed to the share
     * image preview.
     */
    private var landscape = false
    /**
     * Input panel built while the device is in portrait. videoEmotionKeyboard is the one built in
     * landscape. closeKeyboardIfOutside picks between them by the requested orientation.
     */
    private var emotionKeyboard: EmotionKeyboardDelegate? = null
    private var videoEmotionKeyboard: EmotionKeyboardDelegate? = null
    private var niceLiveFragment: NiceLiveFragment? = null
    private var bannerVisible = false
    private var clearScreenHelper: ClearScreenHelper? = null
    /**
     * Start of the visit, set in reportViewEvent and turned into the stay time sent by
     * onDestroyView.
     */
    private var enterTime: Long = 0
    /**
     * Time of the last tap that was not counted as a double tap. isDoubleClick leaves it unchanged
     * when a tap falls inside the window.
     */
    private var lastClickTime = 0L
    private var subscription: Subscription? = null
    private var isFromFloatWindow = false
    private var previousVideo: NewPreviousVideo? = null
    private var statusBarHeight = 0
    /**
     * Last visibility reported by the player's tap listener. It is reused so that rotating back to
     * portrait restores the teacher info bar in the same state.
     */
    private var isVideoVisible = true
    /**
     * Pending like actions. A 1 means a like plus the heart animation; a 2 means the avatar burst.
     * The timer in subscribeZanTimer takes one entry every 500 ms.
     */
    private val clickQueue = LinkedList<Int>()

    private fun refreshPresenterView() {
        lazyPresenter().notifyAdapterChanged()
    }

    override fun createPresenter(): LiveRoomPresenter {
        return LiveRoomPresenter(this)
    }

    override fun addComment(liveBean: NewLiveComment) {
    }

    override fun onTextInserted(text: String?) {
        // do nothing
    }

    /**
     * Despite its name, this shows the teacher info dialog. The room id is copied onto the author
     * first, so the dialog knows which room the follow belongs to; without an activity nothing is
     * shown.
     */
    override fun onRecommendAuthorFollow(author: RecommendAuthor) {
        if (activity == null) {
            return
        }
        liveRoom?.let { author.room_id = it.roomId }
        TeacherInfoDialogFragment.showDialog(childFragmentManager, author, liveRoom, this)
    }

    override fun onRecommendAuthor(author: RecommendAuthor) {
        //关注
        handleConcernClick(author)
    }

    /**
     * Handles the result of a follow or unfollow: broadcasts the new state, copies the flag and
     * count into the stored author, refreshes the three widgets that show it and updates any open
     * teacher dialog. This fragment's own onConcernChangedEvent also receives the BadgeInfo posted
     * here.
     */
    override fun showRecommendAuthor(author: RecommendAuthor?) {
        if (author == null) {
            return
        }

        // 发出EventBus消息，监听关注状态
        EventBus.getDefault().post(BadgeInfo(author.id, author.isConcern))

        // 保存关注状态
        this.author?.let {
            it.isConcern = author.isConcern
            it.concernCount = author.concernCount
        }

        if (author.isConcerned()) {
            ToastUtils2.showToast("关注成功")
        }

        // 刷新控件
        topTeacherInfoView?.refreshFollowState(this.author)
        bottomAvatar?.updateFollowed(this.author)
        niceLiveFragment?.showAuthorAvatar(this.author)

        if (activity != null) {
            liveRoom?.let { room ->
                this.author?.room_id = room.roomId
            }
            // The !! throws if showAuthor has not stored an author yet.
            TeacherInfoDialogFragment.updateAuthor(childFragmentManager, this.author!!)
        }
    }

    private fun unsubscribe(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    /**
     * Anyone not logged in is sent to login and nothing else happens. An author already followed
     * goes to loadRecommendAuthor, otherwise to loadAuthor with the room. Both presenter calls are
     * skipped while liveRoom is null.
     */
    private fun handleConcernClick(author: RecommendAuthor) {
        if (!UserManager.isLogin()) {
            LiveRouter.startFreeLogin(requireActivity())
            return
        }

        if (author.isConcerned()) {
            liveRoom?.let {
                presenter.loadRecommendAuthor(author.id)
            }
        } else {
            liveRoom?.let {
                presenter.loadAuthor(author.id, it)
            }
        }
    }

    override fun showMessages(messages: List<NewLiveComment>) {
        lazyPresenter().addComments(messages)
    }

    /**
     * A like message is never added to the chat. It only plays the heart animation, and only when
     * the sender's name differs from the current user's nickname, so the user's own likes do not
     * animate twice. Enter messages get fixed text, and comments rejected by
     * NewLiveComment.filterDate are dropped.
     */
    override fun appendComment(comment: NewLiveComment) {
        if ("thumb_up" == comment.messageType) {
            if (UserManager.getUser().nickname != comment.userName) {
                playFlyAnimation()
            }
            return
        }
        if ("enter" == comment.messageType) {
            comment.content = "进入直播间"
        }
        if (!NewLiveComment.filterDate(comment)) {
            return
        }
        val activity = activity
        // The add runs on the main thread. When the fragment is detached the activity is null and
        // the comment is lost.
        activity?.runOnUiThread {
            lazyPresenter().addComment(comment)
        }
    }

    override fun showSystemNotice(message: String) {
        lazyPresenter().addSystemMessage(message)
    }

    /**
     * With storage permission it reports the share, saves the bundled live_share image as a file
     * and opens the preview with that path and the period's share image, using "" for either if
     * missing. Without permission only the room dialog is shown; that branch casts the context to
     * Activity.
     */
    private fun shareLiveRoom() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            liveRoom?.let { presenter.share(it) }
            val activity = requireActivity()
            val screenPath = ScreenshotSaver.saveResourceScreenshot(activity, R.mipmap.live_share)
            val coverUrl = liveRoom?.periodBean?.shareImg ?: ""
            LiveRouter.showImagePreview(childFragmentManager, screenPath
                    ?: "", coverUrl, landscape)
        } else {
            LiveRouter.showRoomDialog(context as Activity)
        }
    }

    /**
     * Sizes the gradient strips above and below the video. Landscape uses 44dp for both. A
     * portrait screen showing a landscape video hides both. Any other portrait video uses 100dp on
     * top and 80dp at the bottom. In portrait with no roomVideo the strips are left as they were.
     */
    private fun updateTransitionBackground() {
        val activity = activity ?: return

        if (activity.isLandscape) {
            // 横屏模式上下过渡背景高度均为44dp
            iv_top_transition_bg?.visibility = View.VISIBLE
            iv_top_transition_bg?.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = 44.dp2px()
            }
            iv_bottom_transition_bg?.visibility = View.VISIBLE
            iv_bottom_transition_bg?.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = 44.dp2px()
            }
        } else {
            liveRoom?.roomVideo?.let { roomVideo ->
                // 横屏视频处理：隐藏背景显示
                if (roomVideo.config?.isLand() == true) {
                    iv_top_transition_bg?.visibility = View.GONE
                    iv_bottom_transition_bg?.visibility = View.GONE
                } else {
                    // 竖屏模式顶部100dp，底部80dp
                    iv_top_transition_bg?.visibility = View.VISIBLE
                    iv_top_transition_bg?.layoutParams?.let {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        it.height = 100.dp2px()
                    }
                    iv_bottom_transition_bg?.visibility = View.VISIBLE
                    iv_bottom_transition_bg?.layoutParams?.let {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        it.height = 80.dp2px()
                    }
                }
            }
        }
    }

    /**
     * The ad image appears only while the room is live, though a non-empty image still marks the
     * banner as present. A click records the ad event and opens the floating icon. An empty or
     * null image hides the ad view.
     */
    override fun showBanner(bannerData: BannerData) {
        val image = bannerData.image
        if (!image.isNullOrEmpty()) {
            liveRoom?.let { iv_ad?.setVisibleIf(it.isLiving) }
            bannerVisible = true
            context?.let { ctx ->
                Glide.with(ctx).load(bannerData.image).format(DecodeFormat.PREFER_ARGB_8888).into(iv_ad)
                iv_ad?.setOnClickListener {
                    SensorsBaseEvent.onEvent("click_broadcast_ad", "title", bannerData.title, "url", bannerData.link, "position", "zhibo", "type", "picture")
                    LiveRouter.showFloatingIcon(bannerData, ctx)
                }
            }
        } else {
            bannerVisible = false
            iv_ad?.setGone()
        }
    }

    override fun showOnlineCount(onlineCount: Int) {
        activity?.runOnUiThread { topTeacherInfoView?.setViewCount(onlineCount, liveRoom?.roomType) }
    }

    override fun onEmojiSelected(content: String?) {
        liveRoom?.let { liveRoom ->
            content?.let { message ->
                if (message.isNotEmpty()) {
                    presenter.sendComment(liveRoom.roomId, message, liveRoom.periodNo)
                }
            }
        }
    }

    /**
     * Pushes the streamer's device size and push type into the player inside NiceLiveFragment and
     * relayouts it. requireView() throws if that child fragment has no view yet.
     */
    override fun showPushInfo(pushInfo: PushInfo) {
        niceLiveFragment?.apply {
            val player = requireView().findViewById<LivePlayerView>(R.id.spv_player)
            player.pushType = pushInfo.data.getPushType()
            player.deviceHeight = pushInfo.data.getDeviceHeight().toFloat()
            player.deviceWidth = pushInfo.data.getDeviceWidth().toFloat()
            player.updateRenderLayout()
        }
    }

    /**
     * Stores the author and binds it into the bottom avatar, the player and the top info bar. The
     * binding needs liveRoom, but the cover image is set from the author's logo either way.
     */
    override fun showAuthor(author: RecommendAuthor) {
        topTeacherInfoView?.setOnFocusListener(this)
        topTeacherInfoView?.setOnTeacherListener(this)

        // 设置数据
        this.author = author
        liveRoom?.let { liveRoom ->
            bottomAvatar?.bind(this.author!!, liveRoom)
            niceLiveFragment?.setAuthor(this.author!!)
            topTeacherInfoView?.bind(this.author!!, liveRoom)
            topTeacherInfoView?.setViewCount(liveRoom.onlineUser, liveRoom.roomType)
        }
        niceLiveFragment?.setCoverUrl(author.logo)
    }

    /**
     * Shown only for live rooms. The empty click listener makes the overlay take taps, so they do
     * not reach the views under it.
     */
    override fun showLoginPrompt() {
        liveRoom?.let { room ->
            if (room.isLiving) {
                fl_guide?.setVisible()
                fl_guide?.setOnClickListener { }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Strips are resized first, then the orientation-dependent views, the theme and the layout
        // margins.
        updateTransitionBackground()
        updateOrientationUi()
    }

    fun backToNiceLive() {
        niceLiveFragment?.openPlayer()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun initViews() {

        // Stops early if the activity is finishing or destroyed, so none of the views or listeners
        // below are wired up.
        if (activity.isFinishingOrDestroyed()) {
            return
        }

        updateTransitionBackground()
        updateOrientationUi()

        // An activity locked to landscape starts with the overlay already cleared.
        activity?.run {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                clearRoot?.clearScreen()
            }
        }
        lazyPresenter().bindFragmentView(this, fl_chat_list)
        liveTitleBar.setOnPreviousClickListener(this)
        liveTitleBar.setLivingData(liveRoom)
        bottomAvatar?.setOnAvatarClickListener(this)

        // The user's avatar is loaded as a 30dp bitmap for the like burst. A bitmap already
        // recycled by the time it arrives is ignored. Without an avatar URL the placeholder image
        // is used.
        val avatar = LiveRouter.getUser().headImage
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(requireActivity())
                    .asBitmap()
                    .load(avatar)
                    .override(30.dp2px(), 30.dp2px())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (!resource.isRecycled) {
                                avatar_fly_layout?.addCircleBitmap(resource)
                            }
                        }
                    })
        } else {
            avatar_fly_layout?.addBitmapResource(R.mipmap.bg_place_holder_header)
        }

        iv_close_room?.apply {
            clickThrottledDefault {
                //关闭
                handleBackClick()
            }
        }

        fly_layout?.addDefaultBitmaps()

        iv_live_room_share?.setOnClickListener {
            //分享
            shareLiveRoom()
        }

        // Returning false lets the touch continue to the view. Every touch event delivered here
        // queues a like, not only a completed tap.
        living_share?.setOnTouchListener { _, _ ->
            //连续点赞
            addZanCount()
            false
        }

        iv_live_room_zan?.setOnClickListener {
            //点赞
            addZanCount()
        }

        liveRoom?.let { liveRoom ->
            showNiceLiveFragment(liveRoom)
            // Replay rooms get no input bar, like/share bar or chat. Their touch listeners are
            // replaced with ones that queue nothing, which also replaces the like listener set
            // above.
            if (liveRoom.isPeriod || liveRoom.videoPeriod()) {

                ll_keyboard_wrapper?.setGone()
                cl_share_zan?.setGone()
                fl_chat_list?.setGone()

                living_share?.setOnTouchListener { _, _ -> false }
                fly_layout?.setOnTouchListener { _, _ -> false }

            } else {

                ll_keyboard_wrapper?.setVisible()
                cl_share_zan?.setVisible()
                fl_chat_list?.setVisible()

            }
        }
    }

    /**
     * In landscape it goes fullscreen, builds videoEmotionKeyboard through showPortraitKeyboard,
     * hides the top info bar and shows the bottom avatar. In portrait it leaves fullscreen, builds
     * emotionKeyboard through showLandscapeKeyboard and picks the dark theme for landscape video.
     * Either way it then applies the theme, redoes the margins, resets the input state and scrolls
     * the chat.
     */
    private fun updateOrientationUi() {
        val activity = activity ?: return

        var theme = Theme.Mode.NORMAL

        if (activity.isLandscape) {
            LiveRoomLayoutHelper.setFullscreenFlag(activity, true)
            landscape = true
            showPortraitKeyboard()
            topTeacherInfoView?.setGone()
            bottomAvatar?.setVisible()
        } else {
            LiveRoomLayoutHelper.setFullscreenFlag(activity, false)
            niceLiveFragment?.exitFullScreen()
            landscape = false
            showLandscapeKeyboard()
            val isLandVideo = liveRoom?.roomVideo?.config?.isLand() == true
            if (isLandVideo) {
                theme = Theme.Mode.DARK
            }
            topTeacherInfoView?.setVisibleIf(isVideoVisible)
            bottomAvatar?.setGone()
        }

        // Only these two host activities receive the theme; any other host keeps its own.
        when (activity) {
            is PopularLiveRoomActivity -> activity.applyTheme(theme)
            is VideoRoomMainActivity -> activity.applyTheme(theme)
        }

        // Read again on every call because the title bar and teacher info margins below are offset
        // by it.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        val helper = LiveRoomLayoutHelper
        helper.adjustLayoutForScreen(fl_chat_list, activity)
        helper.adjustMagicFlyLayout(fly_layout, activity)
        helper.adjustMagicFlyLayout(avatar_fly_layout, activity)
        helper.adjustConstraintLayout(cl_share_zan, activity)
        bottomAvatar?.updateFollowedIfActive(activity, author)
        helper.adjustCloseButton(iv_close_room, activity)
        helper.adjustTitleBarMargin(liveTitleBar, activity, statusBarHeight)
        helper.adjustTeacherInfoMargin(topTeacherInfoView, activity, statusBarHeight)
        liveTitleBar?.updateForOrientation(activity)
        refreshPresenterView()
        // Puts the screen back into the not-typing state: clearing is enabled, the like/share bar
        // is shown for live rooms and the input text is white.
        onSendStateChanged(false)

        // Handler() with no looper argument uses the calling thread's looper, here the main
        // thread. The scroll runs 300 ms after the relayout above.
        Handler().postDelayed({
            lazyPresenter().scrollToLatest()
        }, 300)
    }

    /**
     * Called from the portrait branch. Only for live video rooms, it detaches the old delegate's
     * callback so it stops calling this fragment, then swaps a new panel into fl_key_board.
     * addToBackStack means each rotation adds one more back-stack entry.
     */
    private fun showLandscapeKeyboard() {
        liveRoom?.let { room ->
            if (room.isLiving && room.videoLiving()) {
                emotionKeyboard?.setCallback(null)
                emotionKeyboard = null

                val emotionKeyboard = EmotionKeyboardDelegate.Builder().createFragment().setStaticFlag(true).build()
                emotionKeyboard.onEmotionClick(fl_key_board)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fl_key_board, emotionKeyboard.fragment, EmotionTextInputLiveRoomFragment::class.java.simpleName)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
                this.emotionKeyboard = emotionKeyboard
                this.emotionKeyboard?.setCallback(this)
            }
        }
    }

    /**
     * The landscape branch's counterpart. It builds videoEmotionKeyboard the same way, but with
     * focusInput set before the panel is committed.
     */
    private fun showPortraitKeyboard() {
        liveRoom?.let { rooom ->

            if (rooom.isLiving && rooom.videoLiving()) {
                videoEmotionKeyboard?.setCallback(null)
                videoEmotionKeyboard = null
                videoEmotionKeyboard = EmotionKeyboardDelegate.Builder().createFragment().setStaticFlag(true).build()
                videoEmotionKeyboard?.onEmotionClick(fl_key_board)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val fragment = videoEmotionKeyboard!!.fragment
                fragment.focusInput = true
                fragmentTransaction.replace(R.id.fl_key_board, fragment, EmotionTextInputLiveRoomFragment::class.java.simpleName)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
                videoEmotionKeyboard?.setCallback(this)
            }
        }
    }

    /**
     * Gates the emoji panel on login; logged-out users are sent to the login screen and the panel
     * is refused.
     */
    override fun isEmotionEnabled(): Boolean {
        if (!UserManager.isLogin()) {
            LiveRouter.startFreeLogin(requireActivity())
            return false
        }
        return true
    }

    /**
     * Affects only live rooms; for other rooms loadRoomData has already turned clearing off.
     */
    private fun setClearEnabled(enable: Boolean) {
        liveRoom?.let { room ->
            if (room.isLiving) {
                clearRoot?.setEnableClear(enable)
            }
        }
    }

    /**
     * Keys must match those written by newInstance. A missing "source" becomes "".
     */
    private fun readArguments() {
        arguments?.run {
            source = getString("source", "")
            liveRoom = getParcelable("live_room")
            isFromFloatWindow = getBoolean("is_from_float_window")
            previousVideo = getParcelable("previous_video")
        }
    }

    /**
     * Lets a swipe hide the listed views together. During a drag inside VideoRoomMainActivity the
     * ViewPager's swiping is switched off, so the same gesture does not also change pages. When
     * the drag ends, swiping comes back only if the activity is not locked to landscape.
     */
    private fun initClearScreenHelper(it: NewLiveRoom) {
        val clearScreenHelper = ClearScreenHelper(context, clearRoot)
        clearScreenHelper.addClearViews(liveTitleBar, topTeacherInfoView, fl_chat_list, iv_ad, fly_layout, avatar_fly_layout, fl_guide, cl_share_zan, ll_keyboard_wrapper)
        clearScreenHelper.setClearListener(object : ClearScreenListener {
            override fun onDragStart() {
                (activity as? VideoRoomMainActivity)?.run {
                    if (getViewPager()?.isUserInputEnabled == true) {
                        getViewPager()?.isUserInputEnabled = false
                    }
                }
            }

            override fun onDragEnd() {
                (activity as? VideoRoomMainActivity)?.run {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (getViewPager()?.isUserInputEnabled == true) {
                            getViewPager()?.isUserInputEnabled = false
                        }
                    } else {
                        if (getViewPager()?.isUserInputEnabled == false) {
                            getViewPager()?.isUserInputEnabled = true
                        }
                    }
                }
            }

            // The first clear permanently hides a visible login guide and takes it out of the
            // cleared set, so restoring the screen does not bring it back. It also records the ad
            // as shown when AdFlagStore says it should be.
            override fun onClearScreen() {
                if (fl_guide != null && fl_guide.visibility == View.VISIBLE) {
                    clearScreenHelper.removeClearView(fl_guide)
                    fl_guide.visibility = View.GONE
                    fl_guide.context?.run {
                        if (AdFlagStore.shouldShowAd()) {
                            AdFlagStore.setAdShown(true)
                        }
                    }
                }
            }

            override fun onClearScreenEnd() {
                // Uses "" as the author id when no author has been loaded.
                LiveRoomLayoutHelper.trackCleanScreen(author?.id ?: "", it.roomId)
            }
        })
        this.clearScreenHelper = clearScreenHelper
    }

    /**
     * The author detail is always requested. Only live video rooms join the live session, prompt
     * for login (except inside VideoRoomMainActivity) and get swipe-to-clear. Every other room has
     * clearing switched off.
     */
    private fun loadRoomData() {
        liveRoom?.let { room ->
            presenter.loadAuthorDetail(room.roomId)
            if (room.isLiving && room.videoLiving()) {
                presenter.initRoom(room)
                if (activity !is VideoRoomMainActivity) {
                    presenter.promptLogin()
                }
                initClearScreenHelper(room)
            } else {
                clearRoot?.setEnableClear(false)
            }
        }
    }

    /**
     * The player fragment is committed with commitAllowingStateLoss, so the swap still happens
     * after the state has been saved. newInstance may return null, in which case no player is
     * attached and no tap listener is installed.
     */
    private fun showNiceLiveFragment(it: NewLiveRoom) {
        val niceFragment = NiceLiveFragment.newInstance(it, isFromFloatWindow, previousVideo)
        niceLiveFragment = niceFragment
        niceFragment?.let { fragment ->
            childFragmentManager.beginTransaction()
                    .replace(R.id.fl_live_container, fragment)
                    .commitAllowingStateLoss()

            fragment.setVideoTapListener(
                    object : SpeedVisibilityListener {
                        // The title follows every visibility change. The top info bar follows it
                        // only in portrait and stays hidden in landscape. The value is saved
                        // first, so updateOrientationUi can reuse it even when the activity is
                        // gone.
                        override fun onSpeedVisibilityChanged(visible: Boolean) {
                            liveTitleBar?.setTitleVisible(visible)
                            isVideoVisible = visible
                            if (activity == null) {
                                return
                            }
                            if (activity?.isPortrait == true) {
                                topTeacherInfoView?.setVisibleIf(visible)
                            } else {
                                topTeacherInfoView?.setGone()
                            }
                        }
                    }
            )
        }
    }

    /**
     * Any earlier timer is cancelled first, so two timers never drain the same queue. Ticks are
     * observed on the main thread. An empty queue polls null and the tick does nothing. Example:
     * three quick taps queue 1, 1, 2, 1, 2, which take five ticks, about 2.5 s, to play out.
     */
    private fun subscribeZanTimer() {
        unsubscribe(subscription)
        subscription = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Long>() {
                    override fun onNext(l: Long?) {
                        val poll = clickQueue.poll()
                        if (poll == 1) {
                            restartFlyAnimation()
                            liveRoom?.let { presenter.thumbUp(it) }
                        } else if (poll == 2) {
                            //连续点赞
                            avatar_fly_layout?.startFlying()
                        }
                    }
                })
    }

    /**
     * True when the gap since the last counted tap is 1 to 799 ms. Example: taps at 1000, 1500 and
     * 2000 ms give gaps of 500 (true, stamp stays 1000) and then 1000 (false, stamp becomes 2000).
     * The first tap is measured from 0, and a gap of 0 ms counts as a new tap.
     */
    private fun isDoubleClick(): Boolean {
        val cur = System.currentTimeMillis()
        val t = cur - lastClickTime
        if (1 <= t && 799 >= t) {
            return true
        }
        lastClickTime = cur
        return false
    }

    /**
     * Every tap queues a like. A tap inside the double-tap window also queues the avatar burst.
     */
    private fun addZanCount() {
        clickQueue.add(1)
        if (isDoubleClick()) {
            clickQueue.add(2)
        }
    }

    /**
     * In landscape the back handling goes to VideoRoomMainActivity, and does nothing under any
     * other host. In portrait the player is reopened instead.
     */
    private fun handleBackClick() {
        if (activity != null && requireActivity().isLandscape) {
            (activity as? VideoRoomMainActivity)?.onHandleBack()

        } else {
            niceLiveFragment?.openPlayer()
        }
    }

    /**
     * Applies a follow change from anywhere in the app. The count moves by one in the direction of
     * the new state. The event is also forwarded into the activity-scoped PreviousVideoViewModel,
     * so other screens in the same activity can observe it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConcernChangedEvent(event: BadgeInfo) {
        author?.let {
            it.isConcern = event.count
            if (it.isConcerned()) {
                it.concernCount += 1
            } else {
                it.concernCount -= 1
            }
        }

        activity?.run {
            ViewModelProvider(this).get(PreviousVideoViewModel::class.java).takeIf { model -> model is PreviousVideoViewModel }?.run {
                combinedData.value = event
            }
        }

        topTeacherInfoView?.refreshFollowState(author)
    }

    /**
     * Posts five startFlying calls at 0, 200, 400, 600 and 800 ms, a burst of five hearts over
     * about one second.
     */
    private fun playFlyAnimation() {
        var pausedTime: Long = 0
        while (pausedTime < 1000) {
            fly_layout?.postDelayed({ fly_layout?.startFlying() }, pausedTime)
            pausedTime += 200
        }
    }

    private fun restartFlyAnimation() {
        var pausedTime: Long = 0
        while (pausedTime < 1000) {
            fly_layout?.postDelayed({ fly_layout?.startFlying() }, pausedTime)
            pausedTime += 200
        }
    }

    /**
     * While the input is open, swipe-to-clear and the like/share bar are turned off and the input
     * text is darkened for the panel background. On close they return, with the bar only for live
     * rooms, and the text goes back to white. Both panels are updated because either may exist.
     */
    override fun onSendStateChanged(isVisible: Boolean) {
        if (isVisible) {
            setClearEnabled(false)
            cl_share_zan?.setGone()
            context?.run {
                emotionKeyboard?.fragment?.setInputTextColor(getColorCompat(R.color.common_text_1))
            }
            context?.run {
                videoEmotionKeyboard?.fragment?.setInputTextColor(getColorCompat(R.color.common_text_1))
            }
        } else {
            setClearEnabled(true)
            liveRoom?.let {
                if (it.isLiving) {
                    cl_share_zan?.setVisible()
                }
            }
            context?.run {
                emotionKeyboard?.fragment?.setInputTextColor(getColorCompat(R.color.white))
            }
            context?.run {
                videoEmotionKeyboard?.fragment?.setInputTextColor(getColorCompat(R.color.white))
            }
        }

    }

    /**
     * The event carries a tap's Y coordinate from elsewhere in the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseRoomKeyBoard(event: FloatValue) {
        closeKeyboardIfOutside(event.value)
    }

    override fun onRoomRefresh() {
        LiveRoomLayoutHelper.resetVideoRoom(activity)
    }

    /**
     * 点击位置在输入面板上方时收起当前屏幕方向下的输入面板
     */
    fun closeKeyboardIfOutside(positionY: Float): Boolean {
        // Uses the panel built for the current requested orientation; see updateOrientationUi.
        val keyboard: EmotionKeyboardDelegate? = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoEmotionKeyboard
        } else {
            emotionKeyboard
        }

        // Acts only when the input is empty. The tap's Y is compared with the panel's top in
        // window coordinates. Example: panel top at 1600 px and a tap at 900 px calls onSendClick
        // and returns true. A tap at 1700 px, or a panel with no view, returns false.
        keyboard?.takeIf { it.isTextEmpty() }?.run {
            val emotionFragment = fragment
            emotionFragment.focusInput = true
            val location = intArrayOf(0, 0)
            emotionFragment.view?.let { view ->
                view.getLocationInWindow(location)
                if (positionY < location[1]) {
                    onSendClick()
                    return true
                }
            }
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_room_main, container, false)
    }

    /**
     * Panels release their views and lose their callbacks before super runs. EventBus is
     * unregistered, the stay time is reported, the animations stop and the like timer is
     * cancelled, so no queued like outlives the view.
     */
    override fun onDestroyView() {
        emotionKeyboard?.run {
            fragment?.releaseViews()
        }
        emotionKeyboard?.setCallback(null)
        emotionKeyboard = null
        videoEmotionKeyboard?.run {
            fragment?.releaseViews()
        }
        videoEmotionKeyboard?.setCallback(null)
        videoEmotionKeyboard = null
        if (clickQueue.size > 0) {
            clickQueue.clear()
        }
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        liveRoom?.let { roomModel ->
            SensorsBaseEvent.onEvent("finish_broadcast_video", "room_id", roomModel.roomId, "code", roomModel.periodNo, "type", if (roomModel.isLiving) "zhibo" else "huikan", "staytime", StayTimeCalculator.calculate(enterTime))
        }
        fly_layout?.stopFlying()
        avatar_fly_layout?.stopFlying()
        unsubscribe(subscription)
    }

    /**
     * Keeps the like/share bar hidden on return when the portrait panel's input is empty.
     */
    override fun onResume() {
        super.onResume()
        if (emotionKeyboard?.isTextEmpty() == true) {
            cl_share_zan?.setGone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded so that a recreated view does not register the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Order matters: every later step reads liveRoom. The timer must exist before any like is
        // queued. loadRoomData creates the clear-screen helper, and initViews then builds the
        // views.
        readArguments()
        reportViewEvent()
        subscribeZanTimer()
        loadRoomData()
        initViews()
    }

    /**
     * Records the entry time that onDestroyView uses for the stay time. A room that is not live is
     * reported as a replay.
     */
    private fun reportViewEvent() {
        enterTime = System.currentTimeMillis()
        liveRoom?.let {
            SensorsBaseEvent.onEvent("view_broadcast_video", "source", source, "room_id", it.roomId, "code", it.periodNo, "type", if (it.isLiving) "zhibo" else "huikan")
        }
    }

    /**
     * A followed author opens the teacher dialog. Otherwise the follow flow starts, including the
     * login check. Nothing happens before an author is loaded.
     */
    override fun onAvatarClick() {
        author?.run {
            if (isConcerned()) {
                onRecommendAuthorFollow(this)
            } else {
                handleConcernClick(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: LiveEvents) {
        // FastClickGuard drops bursts of these events so the dialog or follow request is not
        // triggered repeatedly.
        if (!FastClickGuard.isFastClick()) {
            onAvatarClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: MarkerEvent) {
        liveRoom?.let { liveRoom ->
            presenter.share(liveRoom)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLandscapeSendMessage(event: LiveCommentEvent) {
        appendComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHistoryEvent(event: DialogShowEvent) {
        if ((activity != null && requireActivity().isLandscape)) {
            if (event.isShowing) {
                fl_key_board?.setGone()
                liveTitleBar?.setGone()
            } else {
                fl_key_board?.setVisible()
                liveTitleBar?.setVisible()
            }
        }
    }

    companion object {

        /**
         * @param source 跳转直播间的来源
         * @param newLiveRoom 直播间信息
         * @param isFromFloatWindow 是否从浮窗进入直播间
         * @param previousVideo 回放视频信息
         */
        fun newInstance(source: String,
            newLiveRoom: NewLiveRoom,
            isFromFloatWindow: Boolean = false,
            previousVideo: NewPreviousVideo? = null
        ): LiveRoomMainFragment {
            // The argument keys here are the ones readArguments looks up; renaming one side
            // silently leaves that field at its default.
            val fragment = LiveRoomMainFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putParcelable("live_room", newLiveRoom)
            bundle.putBoolean("is_from_float_window", isFromFloatWindow)
            bundle.putParcelable("previous_video", previousVideo)
            fragment.arguments = bundle
            return fragment
        }
    }

}
