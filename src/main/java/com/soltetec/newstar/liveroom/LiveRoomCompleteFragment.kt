/*
 * Shows the end-of-live screen: total broadcast time, online count, the room's author with a
 * follow button, and a list of reserve videos. onViewCreated registers with EventBus, reads the
 * room and author from the arguments, builds the views, starts the reserve-video request and asks
 * the presenter for the room's author. Follow state lives in the shared author object. The follow
 * button, BadgeInfo events and presenter callbacks change it, and updateFocusButton redraws the
 * button from it on resume and after showAuthor. The EventBus registration and the reserve-video
 * subscription are both released in onDestroyView.
 */
package com.soltetec.newstar.liveroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.Glide
import com.soltetec.android.kotlin.ext.isActivityValid
import com.soltetec.android.kotlin.ext.refreshStatusBar
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.liveroom.adapter.LiveRoomRecommendAdapter
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.livemain.TeacherInfoContractView
import com.soltetec.newstar.liveroom.livemain.TeacherInfoDialogFragment
import com.soltetec.newstar.liveroom.livemain.TeacherInfoPresenter
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.support.LiveApiHolder
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.soltetec.newstar.liveroom.support.RecommendAuthorSelectListener
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendVideoInfo
import com.sina.ggt.httpprovider.data.Result
import com.belromex.android.widget.GeneralNumberTextView
import com.belromex.android.widget.RegularNumberTextView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 直播结束界面
 */
class LiveRoomCompleteFragment: BaseLiveRoomFragment<TeacherInfoPresenter>(),TeacherInfoContractView,RecommendAuthorCallback,RecommendAuthorSelectListener {


    /**
     * Assigned in initView. It must exist before the reserve-video response reaches setNewData.
     */
    private lateinit var adapter: LiveRoomRecommendAdapter
    /**
     * Both come from the arguments. author can later be replaced wholesale by showRoomAuthor.
     */
    private var liveRoom:NewLiveRoom? = null
    private var author: RecommendAuthor? = null

    /**
     * Created on first use, which is the first follow tap by a logged-in user.
     */
    val service:AuthorConcernService by lazy{
        AuthorConcernServiceImpl()
    }

    /**
     * Holds the only reserve-video request. A new load cancels it, and onDestroyView cancels it
     * too.
     */
    private var subscription: Subscription? = null

    companion object{
        /**
         * 创建实例，统一工厂方法
         */
        fun newInstance(room: NewLiveRoom?, author:RecommendAuthor?): LiveRoomCompleteFragment {
            // These keys must match the ones read in onViewCreated. Either value may be null, and
            // the screen then shows placeholders.
            val fragment = LiveRoomCompleteFragment()
            val bundle = Bundle()
            bundle.putParcelable("new_live_room",room)
            bundle.putParcelable("recommend_author",author)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注册EventBus，监听关注状态变化
        EventBus.getDefault().register(this)

        // The arguments are read before initView because initView fills the name, avatar, duration
        // and count from liveRoom and author.
        arguments?.let {
            liveRoom = it.getParcelable("new_live_room")
            author = it.getParcelable("recommend_author")
        }
        // initView runs first because it creates the lateinit adapter that loadReserveVideos
        // fills.
        initView()
        loadReserveVideos()

        // 如果有直播间信息，获取作者信息
        liveRoom?.let {
            // The author lookup is only requested when a room was passed in.
            presenter.loadAuthorByRoomId(it.roomId)
        }

        initPreviousVideoClick()
    }

    /**
     * The presenter gets this fragment as its view, so its results come back through the
     * TeacherInfoContractView overrides below.
     */
    override fun createPresenter(): TeacherInfoPresenter = TeacherInfoPresenter(this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_live_room_complete, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 取消EventBus的注册
        EventBus.getDefault().unregister(this)
        // Cancelling here stops a late reserve-video response from touching views that no longer
        // exist.
        unsubscribeQuietly(subscription)
    }

    override fun onPause() {
        super.onPause()
        // Loading starts only in onViewCreated, so the request is cancelled in onDestroyView.
    }

    override fun onResume() {
        // Redraws the button from author's current follow state, so changes made while the
        // fragment was not resumed show on return.
        super.onResume()
        // 更新关注按钮状态
        updateFocusButton()
    }

    override fun onUserVisible() {
        super.onUserVisible()

        // 确保Activity存在且有效
        val activity = activity ?: return
        if (!activity.isActivityValid()) return

        // The info card is hidden first. Both posts queue on the same decor view and run in order,
        // so the card becomes visible again only after the status bar refresh.
        view?.findViewById<ConstraintLayout>(R.id.cl_info_card)?.setGone()

        activity.window?.decorView?.post {
            this.activity?.refreshStatusBar()
        }

        activity.window?.decorView?.post {
            view?.findViewById<ConstraintLayout>(R.id.cl_info_card)?.setVisible()
        }
    }

    /**
     * Does nothing for null or already-unsubscribed subscriptions, so repeated calls have no
     * effect.
     */
    private fun unsubscribeQuietly(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    /**
     * 加载预约视频
     */
    private fun loadReserveVideos() {
        // Cancels any earlier request so only one response can reach the adapter.
        unsubscribeQuietly(subscription)

        // The service id is converted with toInt, which throws if it is not numeric. observeOn
        // moves onNext to the main thread so the adapter can be updated.
        subscription = LiveApiHolder.getLiveApi().getReserveVideoListData(LiveRouter.getServiceId().toInt())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Result<List<RecommendVideoInfo>>>() {
                override fun onNext(t: Result<List<RecommendVideoInfo>>) {
                    t.data?.let { list ->
                        if(list.isNotEmpty()){
                            // The first item is dropped. A list of 4 videos shows 3, and a single
                            // video gives an empty list. Null or empty data leaves the adapter
                            // untouched.
                            adapter.setNewData(list.drop(1))
                        }
                    }
                }
            })
    }


    /**
     * 初始化视图
     */
    private fun initView() {
        activity?.let {
            // The close button's constraints are adjusted only while the fragment has an activity.
            LiveRoomLayoutHelper.adjustCloseButtonConstraint(view?.findViewById<ImageView>(R.id.iv_close_room),it)
        }

        view?.findViewById<ImageView>(R.id.iv_close_room)?.setOnClickListener {
            activity?.finish()
        }

        adapter = LiveRoomRecommendAdapter()
        // Empty strings count as missing, so either time being empty or null gives no duration.
        val reportEndTime = liveRoom?.periodBean?.attribute?.reportEndTime?.takeIf { !StringUtils.isEmpty(it) }

        val reportBeginTime = liveRoom?.periodBean?.attribute?.reportBeginTime?.takeIf { !StringUtils.isEmpty(it) }

        // The duration is end minus begin, parsed with toLong. For begin "1000" and end "4600" the
        // value passed to formatDuration is 3600. A non-numeric string throws.
        val timeLong:Long? = if(reportEndTime == null || reportBeginTime == null){
            null
        }else{
            (liveRoom?.periodBean?.attribute?.reportEndTime!!.toLong() -
                liveRoom?.periodBean?.attribute?.reportBeginTime!!.toLong())
        }

        view?.findViewById<GeneralNumberTextView>(R.id.tv_total_time)?.apply {
            // A zero or negative difference shows "- -", the same as a missing time.
            if(timeLong == null || timeLong <= 0){
                text = "- -"
            }else{
                text = TimeUtils.formatDuration(timeLong)
            }
        }

        view?.findViewById<RecyclerView>(R.id.rv_recommend)?.adapter = adapter

        // 使用RegularNumberTextView显示人数
        view?.findViewById<RegularNumberTextView>(R.id.tv_number)?.text = "${liveRoom?.onlineUser}"

        // Logged-out users are sent to the login flow. Logged-in users follow the author through
        // the concern service.
        view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setOnClickListener {
            if (!UserManager.isLogin()) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
            } else {
                // The tap is ignored while author is not set.
                val authorId = author?.id ?: return@setOnClickListener
                service.addConcern(
                    authorId,
                    AuthorConcernServiceImpl.getConcernType(),
                    UserManager.getAppPackageName()
                ).subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(t: Result<RecommendAuthor>?) {
                        // On success the button is locked in the followed look, and BadgeInfo(1)
                        // is posted. This fragment's own onConcernChangedEvent also receives it
                        // and adjusts author's count.
                        ToastUtils2.showToast("关注成功")

                        // 更新UI状态
                        val rootView = this@LiveRoomCompleteFragment.view
                        rootView?.findViewById<ShapeTextView>(R.id.tv_focus)?.text = "已关注"
                        // Making the button unclickable stops repeat follow requests.
                        rootView?.findViewById<ShapeTextView>(R.id.tv_focus)?.isClickable = false

                        val context = this@LiveRoomCompleteFragment.context
                        if (context != null) {
                            rootView?.findViewById<ShapeTextView>(R.id.tv_focus)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            rootView?.findViewById<ShapeTextView>(R.id.tv_focus)?.setSolidColor(ContextCompat.getColor(context, R.color.color_DDDDDD))
                        }

                        // 发送关注成功事件
                        EventBus.getDefault().post(BadgeInfo(1))
                    }
                })
            }
        }

        //绑定事件
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val videoInfo = adapter.data[position] as RecommendVideoInfo
            // Opens the tapped video's room by its roomNo and periodNo. The tap is ignored when
            // the fragment has no context.
            context?.let {
                it.startActivity(VideoRoomMainActivity.buildIntent(it,"",videoInfo.roomNo,videoInfo.periodNo))
            }
        }

        view?.findViewById<CircleImageView>(R.id.civ_avatar)?.setOnClickListener {
            activity?.let {
                // room_id is copied onto author before the dialog opens, and this fragment is
                // passed as the dialog's callback.
                liveRoom?.let { room-> author?.room_id = room.roomId }
                author?.let { a -> TeacherInfoDialogFragment.showDialog(childFragmentManager, a,liveRoom,this) }
            }
        }

        // 设置作者信息
        view?.findViewById<MediumBoldTextView>(R.id.tv_teacher_name)?.text = author?.name

        // 使用Glide加载头像
        context?.let {
            // The same placeholder is used while loading and on a failed load.
            val placeHolder = R.mipmap.bg_place_holder_header
            view?.findViewById<CircleImageView>(R.id.civ_avatar)?.let { avatarView ->
                Glide.with(it)
                    .load(author?.logo)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(avatarView)
            }
        }
    }

    /**
     * 监听关注状态变化事件，更新关注人数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConcernChangedEvent(event: BadgeInfo) {
        // isConcern is overwritten with event.count, and then the count moves by one. With
        // concernCount 10, a followed result gives 11 and an unfollowed one gives 9. Each event
        // moves the count, even if the state did not change.
        author?.let { author ->
            author.isConcern = event.count
            if(author.isConcerned) {
                author.concernCount = author.concernCount + 1
            }else{
                author.concernCount = author.concernCount - 1
            }
        }
    }

    /**
     * 更新关注按钮状态
     */
    private fun updateFocusButton() {
        // Followed authors get "已关注", a disabled button and a color_DDDDDD fill. Others get "关注",
        // a clickable button and a color_FE2C55 fill. Colors change only while a context is
        // attached.
        if (author?.isConcerned == true) {
            view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setText("已关注")
            view?.findViewById<ShapeTextView>(R.id.tv_focus)?.isClickable = false
            val context = this@LiveRoomCompleteFragment.context
            if (context != null) {
                view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setSolidColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_DDDDDD
                    )
                )
            }
        } else {
            view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setText("关注")
            view?.findViewById<ShapeTextView>(R.id.tv_focus)?.isClickable = true
            val context = this@LiveRoomCompleteFragment.context
            if (context != null) {
                view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                view?.findViewById<ShapeTextView>(R.id.tv_focus)?.setSolidColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FE2C55
                    )
                )
            }
        }
    }

    /**
     * 处理关注按钮点击事件
     */
    private fun handleFocusClick(author: RecommendAuthor) {
        // Login is checked first. A followed author is reloaded by id, but only when a room
        // exists. An unfollowed author goes through loadAuthorDetail with the room. Without a
        // room, nothing is requested.
        if (!UserManager.isLogin()) {
            jumpToLogin()
            return
        }

        if (author.isConcerned) {
            if(liveRoom != null) {
                presenter.loadAuthorById(author.id)
            }
        } else {
            liveRoom?.let { room ->
                presenter.loadAuthorDetail(author.id, room)
            }
        }
    }

    /**
     * The result is broadcast as BadgeInfo with id and isConcern, and its follow data is copied
     * into the current author. The open dialog is then refreshed. The button is redrawn even when
     * the result is null.
     */
    override fun showAuthor(author: RecommendAuthor?) {
        author?.let {
            // 发送关注状态变化事件
            EventBus.getDefault().post(BadgeInfo(it.id, it.isConcern))

            if (it.isConcerned) {
                // 关注成功
                ToastUtils2.showToast("关注成功")
            }

            // 更新当前显示的作者数据，保持状态一致性
            this.author?.let { currentAuthor ->
                currentAuthor.isConcern = it.isConcern
                // Only the follow flag and the count are copied, so the current author object
                // stays the one the views and dialog were built from.
                currentAuthor.concernCount = it.concernCount
            }

            // 同步直播间信息并更新弹窗中的作者数据
            this.liveRoom?.let { room ->
                this.author?.room_id = room.roomId
            }
            // Skipped while this.author is not set.
            this.author?.let { a -> TeacherInfoDialogFragment.updateAuthor(childFragmentManager, a) }
        }
        // 更新UI状态
        updateFocusButton()
    }

    /**
     * Recommend-author callbacks go through the same login and follow logic as this screen.
     */
    override fun onRecommendAuthor(author: RecommendAuthor) {
        handleFocusClick(author)
    }

    override fun showRoomAuthor(author: RecommendAuthor) {
        // Only the field is replaced. The follow button picks the new author up at the next
        // updateFocusButton call.
        this.author = author
    }


    /**
     * Opens the teacher dialog for the given author, with the room id attached first, and only
     * while the fragment has an activity.
     */
    override fun onRecommendAuthorFollow(author: RecommendAuthor) {
        activity?.let {
            liveRoom?.let { room ->
                author.room_id = room.roomId
            }
            TeacherInfoDialogFragment.showDialog(childFragmentManager, author!!,liveRoom,this)
        }
    }

    /**
     * 设置往期视频区域的点击事件
     */
    private fun initPreviousVideoClick() {
        // Tapping the previous-video area calls resetVideoRoom with the current activity, which
        // may be null.
        view?.findViewById<ConstraintLayout>(R.id.clPreviousVideo)?.setOnClickListener {
            LiveRoomLayoutHelper.resetVideoRoom(activity)
        }
    }
}
