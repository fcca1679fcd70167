/*
 * Shows one live room's selected comment feed, with its title, heat count, teacher list and a
 * video-playing indicator, and lets the user follow the room's author. On view creation the
 * fragment registers with EventBus, reads the saved text scale and its arguments, builds the views
 * and routes the adapter's content clicks to a CommentActionHandler. When a PublisherTitle event
 * names this tab, a course-check dialog opens and its success callback calls loadData, which
 * pull-to-refresh also calls. The PublisherPresenter answers through the LiveRoomView callbacks,
 * and showLiveRoom starts the comment load. Text size changes and live status changes arrive as
 * EventBus events and are applied to the views and the stored comments.
 */
package com.soltetec.newstar.module.headline.publisher

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.setHeight
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.event.BooleanHolder
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.view.LiveRoomView
import com.soltetec.newstar.module.headline.publisher.presenter.PublisherPresenter
import com.soltetec.newstar.module.me.setting.textsize.BottomTextSizeDialog
import com.soltetec.newstar.module.me.setting.textsize.TextSizeEvent
import com.soltetec.newstar.module.newlive.comments.CommentActionHandler
import com.soltetec.newstar.module.newlive.comments.CommentAdapter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean
import com.sina.ggt.httpprovider.data.live.OnliveUser
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JingXuanFragment : NBLazyFragment<PublisherPresenter>(), BaseQuickAdapter.RequestLoadMoreListener,
    LiveRoomView, CommentListener {

    /**
     * Assigned in initViews, so any callback that touches it must run after onViewCreated.
     */
    private lateinit var commentAdapter: HandpickAdapter
    private var roomNo: String? = null
    private var periodNo: String? = null
    /**
     * lastPeriodNo and lastSequenceNo are taken from the last comment of each result. showLiveRoom
     * resets lastSequenceNo to 0 before it asks for comments.
     */
    private var lastPeriodNo: String? = null
    private var lastSequenceNo: Long = 0
    private var author: RecommendAuthor? = null
    /**
     * Filled by showOnliveUser and passed to the teacher introduction dialog. It stays 0 until the
     * online-user answer arrives.
     */
    private var heatNum = 0
    private var companyId = 0
    /**
     * Set true by a load-more request and cleared when comments arrive.
     */
    private var loadingMore = false
    private var sourceType: String? = null
    /**
     * Multiplier on a 13sp base size. 0 means no scale has been stored yet.
     */
    private var textSize = 0f
    /**
     * Set only by onFirstUserInvisible. It gates the risk-warning check in onUserVisible.
     */
    private var wasInvisible = false
    private var tracker: AuthorConcernService? = null

    private var teachers = arrayListOf<LiveRoomTeacher>()
    private var roomTitle = ""
    private var roomIntroduction = ""
    private var fenImage = ""
    /**
     * roomType and roomStatus are copied from the room and from live-status events. The indicator
     * is shown only when both equal 1.
     */
    private var roomType: Int? = 0
    private var roomStatus: Int? = 0
    private var comments = arrayListOf<NewLiveComment>()
    private var riskWarningDialog: RiskWarningDialogFragment? = null
    private var checkCourseDialog: CheckCourseDialogFragment? = null
    /**
     * Built on first use with the roomNo and author held at that moment. The first use is in click
     * handlers that are wired after parseIntent has run.
     */
    private val controllerLazy: CommentActionHandler by lazy {
        CommentActionHandler(activity, null, roomNo, author)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_jing_xuan
    }

    override fun createPresenter(): PublisherPresenter {
        return PublisherPresenter(requireContext(), this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Closes any open risk warning when the fragment leaves the screen.
        if (riskWarningDialog != null) riskWarningDialog?.dismiss()
    }

    override fun onLoadMoreRequested() {
        loadingMore = true
    }

    override fun onUserVisible() {
        super.onUserVisible()

        // Audio and view-point sources show the risk warning once per room
        if (wasInvisible) {
            if ("audio" == sourceType || "view_point" == sourceType) {
                // Seen room numbers are kept as one concatenated string. A room counts as seen
                // when its number appears anywhere in that string. For example, with an empty
                // store and roomNo "R1" the store becomes "R1" and the dialog shows, and a later
                // visit to R1 finds it and shows nothing.
                val roomNoStr = KvStore.getStringOrDefault("mmkv_live_file", "live_room_no_set_file_name_key", "")
                if (!roomNoStr!!.contains(roomNo!!)) {
                    KvStore.putString4(
                        "mmkv_live_file",
                        "live_room_no_set_file_name_key",
                        "$roomNoStr$roomNo"
                    )
                    showRiskWarningDialog()
                }
            }
        }
    }

    override fun onFirstUserInvisible() {
        super.onFirstUserInvisible()
        wasInvisible = true
    }

    override fun onDestroyView() {
        // The presenter is detached from the handler before the base teardown, and the fragment
        // then leaves EventBus, because its handlers call requireView, which throws once the view
        // is gone.
        getController().detachPresenter()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublisherTabChangeEvent(event: PublisherTitle) {
        // A title equal to this literal opens the course check. Any other title closes and forgets
        // it.
        if ("精选" == event.title) {
            jb()
        } else {
            ib()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStatusEvent(event: BooleanHolder) {
        // Besides setting visibility, this sets roomType, which the scroll listener reads later to
        // decide whether the indicator comes back.
        if (event.flag) {
            roomType = 1
            requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = View.VISIBLE
        } else {
            roomType = 0
            requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = View.GONE
        }
    }

    private fun ib() {
        // Dismisses with false and drops the reference, so jb can create a fresh dialog next time.
        checkCourseDialog?.dismissDialog(false)
        checkCourseDialog = null
    }

    private fun jb() {
        // The null check stops a second dialog from stacking on an open one. The callback clears
        // the reference before loading, or before showing the empty state on failure.
        if (checkCourseDialog == null) {
            checkCourseDialog = CheckCourseDialogFragment.newInstance(roomNo!!, true) { isSuccess ->
                checkCourseDialog = null
                if (isSuccess) {
                    loadData()
                } else {
                    showError()
                }
            }
            checkCourseDialog?.show(childFragmentManager, "CourseDetailFragment")
        }
    }

    /**
     * Three separate requests. The room answer then triggers the comment request in showLiveRoom.
     */
    private fun loadData() {
        presenter.loadTeachersAndAssistants(roomNo)
        presenter.loadLiveRoom(roomNo, periodNo)
        presenter.loadOnliveUser(roomNo)
    }

    private fun openVideoRoom() {
        // roomNo is dereferenced with !!, so the fragment expects its arguments from newInstance.
        startActivity(VideoRoomMainActivity.buildIntent(requireContext(), "publisher_zhibo", roomNo!!, periodNo))
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread. The event's count
     * becomes the adapter's focusType.
     */
    @Subscribe
    fun onConcernChangedEvent(authorInfo: BadgeInfo) {
        if (commentAdapter != null) {
            commentAdapter!!.focusType = authorInfo.count
        }
    }

    /**
     * Null comments are ignored.
     */
    private fun handleFollowClick(newLiveComment: NewLiveComment?) {
        newLiveComment ?: return
        val instance = UserHelper.getInstance()
        // A guest gets a toast and the login flow, and nothing is requested or tracked.
        if (!instance.isLogin) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
            return
        }

        val element: String
        // isConcern 0 requests loadRecommendAuthor and logs add_follow. Any other value requests
        // loadAuthorInfo and logs cancel_follow. Both use the author id, so author must be set.
        if (newLiveComment.isConcern == 0) {
            element = "add_follow"
            presenter.loadRecommendAuthor(author!!.id)
        } else {
            element = "cancel_follow"
            presenter.loadAuthorInfo(author!!.id)
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(element)
            .withParam("source", "publisherpage_zhibo")
            .withParam("type", "publisher")
            .track()
    }

    fun showError() {
        requireView().findViewById<ProgressContent>(R.id.progressContent).showEmpty()
    }

    /**
     * Posts a BadgeInfo built from the author id. Because this fragment is registered,
     * onConcernChangedEvent can receive it as well. showAuthor sets focusType 0, and
     * showRecommendAuthor sets 1.
     */
    override fun showAuthor(status: String, authorInfo: RecommendAuthor) {
        EventBus.getDefault().post(BadgeInfo(authorInfo.id))
        commentAdapter.focusType = 0
    }

    override fun showRecommendAuthor(status: String, authorInfo: RecommendAuthor) {
        EventBus.getDefault().post(BadgeInfo(authorInfo.id))
        commentAdapter!!.focusType = 1
    }
    /**
     * Reads the keys written by newInstance. Without arguments every field stays null.
     */
    private fun parseIntent() {
        val bundle = arguments
        if (null != bundle) {
            roomNo = bundle.getString("ROOM_NO")
            periodNo = bundle.getString("PERIOD_NO")
            author = bundle.getParcelable("AUTHOR")
            sourceType = bundle.getString("SOURCE_TYPE")
        }
    }

    private fun trackClick(elementContent: String?, roomId: String?, publisherId: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(elementContent)
            .withParam("publisher_id", publisherId)
            .withParam("room_id", roomId)
            .track()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws on a second registration of the same subscriber, and onViewCreated can
        // run again for a surviving instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        tracker = AuthorConcernServiceImpl()
        // The default of 0 marks "not set", so initViews leaves the advertisement size alone.
        textSize = KvStore.getFloat2("mmkv_live_file", "live_font_file_name_key", 0F)
        // parseIntent must come before initViews, whose click handlers read roomNo and author.
        // initViews must come before setCommentListener, because it creates the adapter.
        parseIntent()
        initViews()
        // Each content click is forwarded unchanged to the lazily built CommentActionHandler.
        commentAdapter!!.setCommentListener(object : CommentAdapter.CommentClickListener {
            override fun onContentClick(
                holder: RecyclerView.ViewHolder?, content: String?, openUrl: String?, materialImage: String?
            ) {
                getController().openWebPage(holder, content, openUrl, materialImage)
            }

            override fun onNewsClick(bean: CommentNewsTypeBean?) {
                getController().openNews(bean)
            }

            override fun onLiveClick(bean: CommentLiveTypeBean?) {
                getController().requestLiveAccess(bean)
            }

            override fun onCourseClick(bean: CourseBean?) {
                getController().openCourse2(bean)
            }

            override fun onMediaClick(
                holder: RecyclerView.ViewHolder?,
                commentContent: String?,
                coverImage: String?,
                mediaUrl: String?,
                imageUrls: ArrayList<String>?
            ) {
                getController().previewPictures(holder, commentContent, coverImage, mediaUrl, imageUrls)
            }

        })
    }

    private fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setRefreshHeader(HeaderRefreshView(activity))
            setOnRefreshListener { loadData() }
            K(false)
        }
        commentAdapter = HandpickAdapter(requireActivity(), this)
        requireView().findViewById<FixedRecycleView>(R.id.rv_comment_list).adapter = commentAdapter
        commentAdapter!!.imageUrls!!.clear()
        requireView().findViewById<ImageView>(R.id.tv_video_playing).setOnClickListener {
            // Rapid repeated taps are dropped so only one video room opens.
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openVideoRoom()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_bottom_menu_layout).setOnClickListener {
            showTeacherIntroduceDialog()
        }
        requireView().findViewById<ImageView>(R.id.iv_setting_text_size).setOnClickListener {
            trackClick("click_broadcast_text_set", roomNo, author?.id)
            BottomTextSizeDialog().showBottom(activity)
        }
        requireView().findViewById<FixedRecycleView>(R.id.rv_comment_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state. While scrolling the indicator is hidden.
                // At rest it returns only when roomStatus and roomType are both 1, otherwise it
                // stays as scrolling left it.
                if (newState == 0) {
                    if (1 == roomStatus) {
                        requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = if (1 == roomType) View.VISIBLE else View.GONE
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = View.GONE
                }
            }
        })

        // Example: a stored scale of 1.2 gives 13 * 1.2 = 15.6sp.
        if (0f != textSize) {
            val advertisement = requireView().findViewById<TextView>(R.id.tv_advertisement)
            advertisement.textSize = 13 * textSize
        }
    }

    override fun showLiveRoomTeachers(teacherList: ArrayList<LiveRoomTeacher>) {
        teachers = teacherList
        // An empty list leaves the bottom container as it was.
        if (teacherList.size > 0) {
            val bottomContainer = view?.findViewById<LinearLayout>(R.id.ll_bottom_container)
            bottomContainer?.setVisible()
        }
    }

    private fun showTeacherIntroduceDialog() {
        trackClick("click_broadcast_intro", roomNo, author?.id)
        // Passes the latest title, introduction, heat and teachers. These stay empty or 0 until
        // their callbacks have arrived.
        val dialogFragment = TeacherIntroduceDialogFragment.Factory.newInstance(roomIntroduction, roomTitle, heatNum, teachers)
        dialogFragment.show(parentFragmentManager, "TeacherIntroduceDialogFragment")
    }

    private fun showRiskWarningDialog() {
        // A new dialog is created on each call. The reference is kept so onUserInvisible can
        // dismiss it.
        riskWarningDialog = RiskWarningDialogFragment.Factory.createInstance()
        riskWarningDialog?.show(parentFragmentManager, "RiskWarningDialogFragment")
    }

    private fun getController(): CommentActionHandler {
        return controllerLazy
    }

    override fun showLiveRoom(room: NewLiveRoom) {
        roomTitle = room.title
        roomIntroduction = room.introduction

        // A missing fenImage becomes an empty string.
        if (room.attribute != null) {
            fenImage = room.attribute?.fenImage ?: ""
        }
        companyId = room.companyId
        // Starting from sequence 0 reloads the whole comment feed each time the room is shown.
        lastSequenceNo = 0
        presenter.loadLiveComments(roomNo, lastSequenceNo, periodNo)
        requireView().findViewById<TextView>(R.id.tv_room_name).text = room.periodBean?.title
        roomType = room.type
        roomStatus = room.status
        // The indicator is touched only while status is 1. Other statuses leave it as it was.
        if (1 == room.status) {
            if ((null != room.type && 1 == room.type)) {
                requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = View.VISIBLE
                // The GIF goes through GifLoopListener, so the playing animation runs a single
                // loop.
                ImageLoader2.with(requireActivity()).asGif().load(R.mipmap.live_icon_video_playing)
                    .listener(GifLoopListener()).format(DecodeFormat.PREFER_ARGB_8888)
                    .into(requireView().findViewById<ImageView>(R.id.tv_video_playing))
            } else {
                requireView().findViewById<ImageView>(R.id.tv_video_playing).visibility = View.GONE
            }
        }
    }

    companion object FACTORY {
        /**
         * Writes the same bundle keys that parseIntent reads.
         */
        fun newInstance(roomNo: String, periodNo: String, author: RecommendAuthor, type: String): JingXuanFragment {
            val fragment = JingXuanFragment()
            val bundle = Bundle()
            bundle.putString("ROOM_NO", roomNo)
            bundle.putString("PERIOD_NO", periodNo)
            bundle.putParcelable("AUTHOR", author)
            bundle.putString("SOURCE_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTextSize(event: TextSizeEvent) {
        // Level 0 maps to 1.0, 1 to 1.2 and 2 to 1.4. Any other level gives 0, which is stored and
        // makes initViews skip resizing later. Example: level 2 gives 13 * 1.4 = 18.2sp for the
        // advertisement.
        val textSize = when (event.textSize) {
            1 -> 1.2f
            2 -> 1.4f
            0 -> 1.0f
            else -> 0.0f
        }
        KvStore.putFloat2("mmkv_live_file", "live_font_file_name_key", textSize)
        this.textSize = textSize
        requireView().findViewById<TextView>(R.id.tv_advertisement).textSize = 13 * textSize
        // Each stored comment gets the new scale, then notifyDataSetChanged rebinds every row.
        for (item in comments) {
            item.textSize = textSize
        }
        commentAdapter!!.notifyDataSetChanged()
    }

    override fun showOnliveUser(user: OnliveUser) {
        // The online count is narrowed to Int for the introduction dialog.
        heatNum = user.web.toInt()
        // A count of 0 hides the label. Otherwise NumberFormatter.formatCount produces the text.
        if (user.web == 0L) {
            requireView().findViewById<DinBoldTextView>(R.id.tv_heat_num).visibility = View.GONE
        } else {
            requireView().findViewById<DinBoldTextView>(R.id.tv_heat_num).visibility = View.VISIBLE
            requireView().findViewById<DinBoldTextView>(R.id.tv_heat_num).text = NumberFormatter.formatCount(user.web)
        }
    }

    override fun showLiveComments(result: List<NewLiveComment>) {
        loadingMore = false

        // Each result replaces the feed. A new list is built, the adapter is cleared if it holds
        // items, and then the result is appended.
        comments = arrayListOf()
        // The last comment supplies the period and sequence markers.
        lastPeriodNo = result[result.size - 1].periodNo
        lastSequenceNo = result[result.size - 1].sequenceNo

        comments.addAll(result)
        for (item in comments) {
            item.textSize = textSize
        }
        if (commentAdapter.itemCount > 0) {
            commentAdapter.clearComments()
        }
        commentAdapter.appendComments(comments)
        // focusType follows the author's isConcern, and is null when there is no author.
        commentAdapter.focusType = author?.isConcern

        // Posting waits until the list has been laid out, so its height is measured. ivLine takes
        // that height, or 0 if the view is gone, and is then shown.
        view?.findViewById<ViewGroup>(R.id.rv_comment_list)?.post {
            view?.findViewById<View>(R.id.ivLine)?.apply {
                setHeight(this@JingXuanFragment.view?.findViewById<ViewGroup>(R.id.rv_comment_list)?.height ?: 0)
            }
            view?.findViewById<View>(R.id.ivLine)?.visibility = View.VISIBLE
        }

        // Ends the pull-to-refresh spinner and swaps the progress container to its content state.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<ProgressContent>(R.id.progressContent).showContent()
    }

    override fun onCommentReceived(item: NewLiveComment) {
        handleFollowClick(item)
    }

    /**
     * The empty state is shown only when nothing is listed yet. Existing comments stay visible
     * otherwise.
     */
    override fun refreshLiveRoom() {
        if (commentAdapter.itemCount == 0) {
            requireView().findViewById<ProgressContent>(R.id.progressContent).showEmpty()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    /**
     * Glide listener for the playing-indicator GIF.
     */
    class GifLoopListener : RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide handle the failure in its usual way.
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable?,
            model: Any?,
            target: Target<GifDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return if (resource != null) {
                // A loop count of 1 plays the animation once. Returning false lets Glide still put
                // the drawable into the target.
                resource.setLoopCount(1)
                false
            } else {
                false
            }
        }
    }
}
