/*
 * Shows one live room's comment stream, with an ad strip, room title, a heat count and a
 * live-video button. On view creation it reads room, period, author and source type from the
 * arguments and may show a one-time risk warning. It then wires the list and the controls and asks
 * the presenter for the ad, the teachers, the room details and the first comment page. The
 * presenter answers through the NewLiveView callbacks, which fill fields such as title,
 * introduction, heatValue, type and status that later clicks and scroll handling read. Each
 * comment page is reversed and appended to the shared comments list, the whole list is
 * resubmitted, and the last item's period and sequence numbers become the cursor for the next
 * page. EventBus events, received between onViewCreated and onDestroyView, change the text size,
 * the follow state and the video button.
 */
package com.soltetec.newstar.module.headline.publisher

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.textsize.TextSizeManager
import com.soltetec.newstar.base.textsize.TextSizeManagerImpl
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.liveroom.PopularLiveRoomActivity
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.publisher.presenter.NewLivePresenter
import com.soltetec.newstar.module.headline.publisher.contract.NewLiveView
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.me.setting.textsize.TextSizeEvent
import com.soltetec.newstar.module.me.setting.textsize.BottomTextSizeDialog
import com.soltetec.newstar.module.webview.UrlParamBuilder
import com.soltetec.newstar.provider.event.LiveStatusEvent
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.support.utils.BannerUtils
import com.soltetec.newstar.support.utils.CacheUtils
import com.soltetec.newstar.support.utils.ToastUtils
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerDataResult
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.live.OnliveUser
import com.sina.ggt.httpprovider.live.data.NewCommentResult
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_live_broadcast.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the adapter's load-more listener, so the adapter calls onLoadMoreRequested when the list
 * reaches its footer.
 */
class NewLiveFragment : NBLazyFragment<NewLivePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, NewLiveView {

    private val liveFontFileName: String = "live_font_file_name"

    /**
     * Key in the "mmkv_live_file" store for the text-size multiplier; onChangeTextSize writes it
     * and view creation reads it back.
     */
    private val liveFontFileNameKey: String = "live_font_file_name_key"

    private val liveRoomNoSetFileName: String = "live_room_no_set_file_name"

    /**
     * Key for a string that collects, by plain concatenation, every room number whose risk warning
     * was shown at view creation.
     */
    private val liveRoomNoSetFileNameKey: String = "live_room_no_set_file_name_key"

    private val noLiveRoomNoSetFileName: String = "no_live_room_no_set_file_name"

    /**
     * Key for the separate room-number string used when the warning is shown again on returning to
     * an audio or view_point page.
     */
    private val noLiveRoomNoSetFileNameKey: String = "no_live_room_no_set_file_name_key"

    /**
     * Becomes true the first time the page goes out of view, so onUserVisible skips the first
     * visibility, which view creation already covers.
     */
    private var hasBeenHidden: Boolean = false

    private var title: String = ""

    private var introduction: String = ""

    private var heatValue: Int = 0

    /**
     * Mirrors the room's type; together with status 1, a type of 1 is the only case where the
     * video button is shown.
     */
    private var type: Int? = 0

    /**
     * Multiplier for comment and ad text; 0 means none is stored, so the ad keeps its layout size.
     */
    private var textSize: Float = 0F

    private var status: Int? = 0

    private var fenImage: String = ""

    /**
     * Together with lastSequenceNo, this is the cursor passed to loadMoreComments, taken from the
     * last item of the latest page.
     */
    private var lastPeriodNo: String? = null

    private var roomNo: String? = null

    private var periodNo: String? = null

    private var sourceType: String? = null

    private var companyId: Int = 0

    private var lastSequenceNo: Long = 0

    /**
     * Only onLoadMoreRequested sets this, to true. Once it is true, onCommentResult appends to
     * comments instead of clearing them.
     */
    private var loadingMore: Boolean = false

    /**
     * Owned here and handed whole to the adapter on every page, so it holds every comment loaded
     * so far.
     */
    private var comments: ArrayList<NewLiveComment> = ArrayList()

    private var teachers: ArrayList<LiveRoomTeacher> = ArrayList()

    private var author: RecommendAuthor? = null

    /**
     * Null until a BadgeInfo event arrives; after that it takes precedence over the author
     * argument's isConcern on every page.
     */
    private var focusMode: Int? = null

    /**
     * Kept so that onUserInvisible can dismiss a warning that is still open.
     */
    private var riskWarningDialog: RiskWarningDialogFragment? = null

    private var adBanner: BannerData? = null

    private var textSizeManager: TextSizeManager? = null

    private lateinit var adapter: LiveSelectedAdapter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_live_broadcast
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        textSizeManager = TextSizeManagerImpl()
        // Read before initAdapter, which scales the ad text by it, and before any comment page,
        // whose items take it.
        textSize = KvStore.getFloat("mmkv_live_file", liveFontFileNameKey, 0f)
        readArguments()//从arguments中获取参数
        var riskSet: String = KvStore.getString("mmkv_live_file", liveRoomNoSetFileNameKey, "")
        // readArguments must have set roomNo, otherwise !! throws. Example: with "" stored and
        // room "R1", the string becomes "R1" and the dialog shows; the next creation for "R1"
        // finds it and shows nothing.
        if (!riskSet.contains(roomNo!!)) {
            riskSet += roomNo
            KvStore.put("mmkv_live_file", liveRoomNoSetFileNameKey, riskSet)
            showRiskWarningDialog()
        }
        // The adapter must exist before loadInitialData, because the presenter callbacks write
        // into it.
        initAdapter()//初始化adapter
        loadInitialData()
    }

    override fun onFirstUserInvisible() {
        super.onFirstUserInvisible()
        hasBeenHidden = true
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // The warning is shown again only after the page has been hidden once, and only for the
        // audio and view_point sources.
        if (hasBeenHidden && (sourceType == "audio" || sourceType == "view_point")) {
            var riskSet: String = KvStore.getString("mmkv_live_file", noLiveRoomNoSetFileNameKey, "")
            if (!riskSet.contains(roomNo!!)) {
                riskSet += roomNo
                KvStore.put("mmkv_live_file", noLiveRoomNoSetFileNameKey, riskSet)
                showRiskWarningDialog()
            }
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()

        riskWarningDialog?.dismiss()
    }

    private fun readArguments() {
        val bundle: Bundle? = arguments
        bundle?.run {
            roomNo = getString(ROOM_NO_KEY)
            periodNo = getString(PERIOD_NO_KEY)
            author = getParcelable(AUTHOR_KEY)
            sourceType = getString(SOURCE_TYPE_KEY)
        }
    }

    private fun initAdapter() {
        adapter = LiveSelectedAdapter(activity!!)
        rv_comment_list.adapter = adapter
        // Starts this list with an empty image-URL collection in the adapter.
        adapter.getImageUrls().clear()
        // Only the follow button is handled; the item at position i is cast to NewLiveComment.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, i ->
            if (view.id == R.id.tv_live_focus) {
                val comment = baseQuickAdapter.data[i] as NewLiveComment
                handleFollowClick(i, comment)
            }
        }
        adapter.setEnableLoadMore(true)
        // Passing the RecyclerView lets the adapter detect the scroll to the end and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_comment_list)
        adapter.setLoadMoreView(LoadMoreFooterView())

        tv_advertisement.setOnClickListener {
            if (adBanner != null) {
                trackAdClickEvent(adBanner?.title, adBanner?.link, "click_textlink")
                // Links starting with "ytx" go through BannerUtils; any other link opens as a web
                // page with a showPermission parameter carrying the user type.
                if (adBanner?.link?.startsWith("ytx")!!) {
                    BannerUtils.handleBanner(adBanner!!, context, "broadcast_ad", adBanner?.link)
                } else {
                    NavigationHelper.navigateWithTitle(activity!!, UrlParamBuilder(activity, adBanner?.link).putParam("showPermission", UserHelper.getInstance().userType.toString()).build(), adBanner?.title)
                }
            }
        }

        //关闭广告位
        iv_ad_close.setOnClickListener {
            trackAdClickEvent(adBanner?.title, adBanner?.link, "close_textlink")
            // loadAdvertisement compares this time and room with the current ones, so the ad stays
            // hidden for this room for the rest of the calendar day.
            KvStore.putLong(ADVERTISEMENT_FILENAME, ADVERTISEMENT_FILENAME_KEY, System.currentTimeMillis())
            KvStore.put(NO_LIVE_ROOM_NO, NO_LIVE_ROOM_NO_KEY, roomNo)
            rl_advertisement_layout.visibility = View.GONE
        }

        //点击开启视频直播
        tv_video_playing.setOnClickListener {
            openPopularLiveRoom()
        }

        //底部导航栏点击
        rl_bottom_menu_layout.setOnClickListener {
            showTeacherIntroduce()
        }

        iv_setting_text_size.setOnClickListener {
            trackPublisherClickEvent("click_broadcast_text_set", roomNo, author?.id)
            BottomTextSizeDialog().showBottom(activity)
        }

        // The video button hides while the list moves. When the list settles it comes back only if
        // status is 1, and it is visible only when type is also 1.
        rv_comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (status == 1) {
                            tv_video_playing.visibility = if (1 == type) View.VISIBLE else View.GONE
                        }
                    }
                    else -> {
                        tv_video_playing.visibility = View.GONE
                    }
                }
            }
        })

        // 根据字号来设置广告字号
        if (textSize != 0f) {
            // Example: a multiplier of 1.2 gives 13 × 1.2 = 15.6 in the TextView's default scaled
            // units.
            tv_advertisement.textSize = 13 * textSize
        }
    }

    private fun openPopularLiveRoom() {
        // roomNo must be non-null here, otherwise !! throws.
        val intent: Intent = PopularLiveRoomActivity.createIntent(context!!, "publisher_zhibo", roomNo!!, periodNo)
        startActivity(intent)
    }

    private fun showTeacherIntroduce() {
        trackPublisherClickEvent("click_broadcast_intro", roomNo, author?.id)
        //底部导航栏点击
        val teacherIntroduce = TeacherIntroduceDialogFragment.newInstance(introduction, title, heatValue, teachers)
        teacherIntroduce.show(fragmentManager!!, "TeacherIntroduceDialogFragment")
    }

    private fun trackPublisherClickEvent(type: String, roomNo: String?, authdorId: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(type)
                .withParam("publisher_id", authdorId)
                .withParam("room_id", roomNo)
                .track()
    }

    private fun trackAdClickEvent(title: String?, url: String?, type: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(type)
                .withParam("title", title)
                .withParam("url", url)
                .withParam("position", "zhibo")
                .withParam("type", "textlink")
                .track()
    }

    private fun showRiskWarningDialog() {
        // A new instance each time; the field keeps only the latest one for onUserInvisible.
        riskWarningDialog = RiskWarningDialogFragment.createInstance()
        riskWarningDialog?.show(fragmentManager!!, "RiskWarningDialogFragment")
    }

    /**
     * If the user is not logged in, shows a toast and starts login. Otherwise a comment isConcern
     * of 0 means follow and anything else means unfollow, always for the author argument's id. The
     * tracking event fires when the request is made, not when it succeeds.
     */
    private fun handleFollowClick(i: Int, comment: NewLiveComment?) {
        if (comment == null)
            return
        if (!UserHelper.getInstance().isLogin) {
            ToastUtils.show("请先登录")
            FreeLoginManager.getInstance().login(activity, "other")
        } else {
            val text: String
            if (comment.isConcern == 0) {
                presenter.follow(author!!.id)
                text = "add_follow"
            } else {
                presenter.unfollow(author!!.id)
                text = "cancel_follow"
            }

            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent(text)
                    .withParam("source", "publisherpage_zhibo")
                    .withParam("type", "publisher")
                    .track()
        }
    }

    /**
     * The BadgeInfo posted here is also received by this fragment in
     * onConcernChangedEvent, which sets focusMode again from the event.
     */
    override fun onFollowSuccess(authorId: String, author: RecommendAuthor) {
        EventBus.getDefault().post(BadgeInfo(author.id, 1))
        adapter.setFocusMode(1)
    }

    override fun onUnfollowSuccess(authorId: String, author: RecommendAuthor) {
        // The 0 count reaches onConcernChangedEvent, which stores it as focusMode.
        EventBus.getDefault().post(BadgeInfo(author.id, 0))
        adapter.setFocusMode(0)
    }

    /**
     * These four requests run independently; onRoomLoaded starts a fifth, for the online-user
     * count.
     */
    private fun loadInitialData() {
        loadAdvertisement()
        presenter.loadTeachers(roomNo)
        presenter.loadRoom(roomNo, periodNo)
        presenter.loadComments(roomNo)
    }

    private fun loadAdvertisement() {
        val mills: Long = CacheUtils.get(NBApplication.getInstance(), ADVERTISEMENT_FILENAME, ADVERTISEMENT_FILENAME_KEY, 0L)
        // The ad is requested unless a close time exists, falls on today, and was stored for this
        // same room. Example: closed today for room R, so the strip is hidden; tomorrow, or in
        // another room, the ad is requested.
        if (mills == 0L || !TimeUtils.isSameDay(mills, System.currentTimeMillis()) || CacheUtils.get(context, NO_LIVE_ROOM_NO, NO_LIVE_ROOM_NO_KEY, "") != roomNo) {
            presenter.loadAdvertisement(roomNo)
        } else {
            rl_advertisement_layout.visibility = View.GONE
        }
    }

    override fun onBannerResult(result: BannerDataResult) {
        // Only the first banner is used; a null or empty list hides the strip.
        if (result.data != null && result.data.isNotEmpty()) {
            rl_advertisement_layout.visibility = View.VISIBLE
            adBanner = result.data[0]
            tv_advertisement.text = adBanner?.title
        } else {
            rl_advertisement_layout.visibility = View.GONE
        }
    }

    override fun onCommentResult(result: NewCommentResult) {
        // An empty page ends load-more, and the empty state appears only if the adapter holds no
        // items at all.
        if (result.list == null || result.list.isEmpty()) {
            adapter.loadMoreEnd()
            if (adapter.itemCount == 0) {
                progressContent.showEmpty()
            }
        } else {
            if (!loadingMore) {
                comments.clear()
            }
            // Reverses the list in place. Example: [a, b, c] becomes [c, b, a], and the cursor
            // comes from a.
            result.list.reverse()
            lastPeriodNo = result.list[result.list.size - 1].periodNo
            lastSequenceNo = result.list[result.list.size - 1].sequenceNo
            comments.addAll(result.list)

            comments.forEach {
                // Applied to every stored comment, earlier ones included, so all items match the
                // current multiplier.
                it.textSize = textSize
            }
            adapter.setNewData(comments as List<Any>)
            // The follow state is reapplied on every page: the last follow event's, else the
            // author argument's.
            adapter.setFocusMode(focusMode ?: author?.isConcern)
        }
    }

    override fun onCommentLoadMoreResult(result: NewCommentResult) {
        // Handles an empty page the same way as onCommentResult.
        if (result.list == null || result.list.isEmpty()) {
            adapter.loadMoreEnd()
            if (adapter.itemCount == 0) {
                progressContent.showEmpty()
            }
        } else {
            // Same steps as onCommentResult, except the list is never cleared, so the page is
            // always appended.
            result.list.reverse()
            lastPeriodNo = result.list[result.list.size - 1].periodNo
            lastSequenceNo = result.list[result.list.size - 1].sequenceNo
            comments.addAll(result.list)
            comments.forEach {
                it.textSize = textSize
            }
            adapter.setNewData(comments as List<Any>)
            adapter.setFocusMode(focusMode ?: author?.isConcern)
        }
    }

    override fun onTeachersLoaded(teachers: ArrayList<LiveRoomTeacher>) {
        this.teachers = teachers
    }

    override fun onRoomLoaded(roomData: NewLiveRoom) {
        title = roomData.title
        introduction = roomData.introduction
        if (roomData.attribute != null) {
            // fenImage becomes empty when the attribute's fenImage is null.
            fenImage = roomData.attribute!!.fenImage ?: ""
        }
        companyId = roomData.companyId
        presenter.loadOnliveUser(periodNo, roomNo)
        tv_room_name.text = roomData.periodBean?.title
        type = roomData.type
        status = roomData.status
        // The button is changed only for status 1: type 1 shows it with the GIF played once
        // through PlayingIconListener, and any other type hides it. For any other status its
        // visibility is left as it was.
        if (roomData.status == 1) {
            if (roomData.type != 1) {
                tv_video_playing.visibility = View.GONE
            } else {
                tv_video_playing.visibility = View.VISIBLE
                ImageLoader2.with(activity!!)
                        .asGif()
                        .load(R.mipmap.live_icon_video_playing)
                        .listener(PlayingIconListener())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(tv_video_playing)
            }
        }
    }

    override fun onOnliveUserLoaded(onliveUser: OnliveUser) {
        // web is a Long. heatValue keeps its Int conversion for the teacher dialog, while the
        // label shows the full value formatted, or is hidden when it is 0.
        onliveUser.web.run {
            heatValue = toInt()
            if (this == 0L) {
                tv_heat_num.visibility = View.GONE
            } else {
                tv_heat_num.visibility = View.VISIBLE
                tv_heat_num.text = NumberFormatter.formatCount(this)
            }
        }
    }

    override fun createPresenter(): NewLivePresenter {
        return NewLivePresenter(context!!, this)
    }

    override fun onLoadMoreRequested() {
        // Set before the request so that any later onCommentResult appends instead of replacing.
        loadingMore = true
        presenter.loadMoreComments(lastPeriodNo, roomNo, lastSequenceNo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so no events reach a destroyed view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTextSize(event: TextSizeEvent) {
        // Maps levels 0, 1 and 2 to multipliers of 1, 1.2 and 1.4, and any other level to 0.
        // Example: level 2 gives an ad size of 13 × 1.4 = 18.2.
        val fontSize = when (event.textSize) {
            0 -> {
                1f
            }
            1 -> {
                1.2f
            }
            2 -> {
                1.4f
            }
            else -> {
                0f
            }
        }

        KvStore.putFloat("mmkv_live_file", liveFontFileNameKey, fontSize)

        // 根据字号来设置广告字号
        tv_advertisement.textSize = 13 * fontSize

        // Every loaded comment takes the new size, and then the whole list is redrawn.
        comments.forEach {
            it.textSize = fontSize
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread. The count becomes
     * focusMode, which later pages reapply.
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        focusMode = event.count
        adapter.setFocusMode(event.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStatusEvent(event: LiveStatusEvent) {
        // Sets type and visibility directly, whatever the status. After the next scroll, the
        // button reappears only if status is 1.
        if (event.live) {
            type = 1
            tv_video_playing.visibility = View.VISIBLE
        } else {
            type = 0
            tv_video_playing.visibility = View.GONE
        }
    }

    companion object {
        val ADVERTISEMENT_FILENAME: String = "live_ad_file_name"

        val ADVERTISEMENT_FILENAME_KEY: String = "live_ad_file_name_key"

        val NO_LIVE_ROOM_NO: String = "no_live_room_no"

        val NO_LIVE_ROOM_NO_KEY: String = "no_live_room_no_key"

        val ROOM_NO_KEY: String = "ROOM_NO"

        val PERIOD_NO_KEY: String = "PERIOD_NO"

        val AUTHOR_KEY: String = "AUTHOR"

        val SOURCE_TYPE_KEY: String = "SOURCE_TYPE"

        /**
         * Puts all four values into the arguments bundle that readArguments reads back under the
         * same keys.
         */
        fun newInstance(roomNo: String, periodNo: String, author: RecommendAuthor, type: String): NewLiveFragment {
            val fragment = NewLiveFragment()
            val bundle = Bundle()
            bundle.putString(ROOM_NO_KEY, roomNo)
            bundle.putString(PERIOD_NO_KEY, periodNo)
            bundle.putParcelable(AUTHOR_KEY, author)
            bundle.putString(SOURCE_TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
