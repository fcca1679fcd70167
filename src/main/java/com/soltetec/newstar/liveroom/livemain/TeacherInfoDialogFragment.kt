/*
 * Shows a recommended author's profile in a bottom dialog: name, avatar, fan count, introduction
 * and a follow button, plus in portrait up to six of that author's other live courses. The
 * companion factory puts the author and the current live room into the arguments bundle and shows
 * one instance under the class's simple name as tag. onViewCreated creates the list adapter before
 * setupDialogLayout, which needs it, and only then binds the author from the arguments. Follow
 * taps go to the registered callback, and onResume and onDismiss post DialogShowEvent true and
 * false on the default EventBus.
 */
package com.soltetec.newstar.liveroom.livemain

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.provider.data.CommonType
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.adapter.LiveRoomLiveInfoAdapter
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.event.DialogShowEvent
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.soltetec.newstar.liveroom.videoroom.PreviousVideoViewModel
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.live.LiveCourse
import com.sina.ggt.httpprovider.data.live.LiveInfoBean
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.belromex.android.widget.GeneralNumberTextView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class TeacherInfoDialogFragment : BaseBottomDialogFragment() {
    /**
     * Set only through setConcernListener; while it is null the follow button click does nothing,
     * because notifyConcernListener uses a safe call.
     */
    private var concernListener: RecommendAuthorCallback? = null
    /**
     * Unsubscribed in onDestroyView whenever it has been set.
     */
    private var subscription: rx.Subscription? = null
    private var recyclerView: RecyclerView? = null
    private var viewModel: PreviousVideoViewModel? = null
    private var adapter: LiveRoomLiveInfoAdapter? = null
    /**
     * Holds the courses kept by the filter in observeLiveCourses; when there are six or fewer,
     * this same list object is handed to the adapter.
     */
    private val liveCourses: MutableList<LiveCourse> = mutableListOf()

    /**
     * Returns early once the fragment is detached. The label and fill colour follow isConcerned(),
     * and the click listener is set again on every call, so the callback always receives the
     * author object from the latest bind.
     */
    private fun updateConcernButton(author: RecommendAuthor) {
        context ?: return
        if (author.isConcerned()) {
            requireView().findViewById<ShapeTextView>(R.id.tv_concern_teacher).setSolidColor(requireContext().getCompatColor(R.color.color_2D2A5A))
            requireView().findViewById<ShapeTextView>(R.id.tv_concern_teacher).text = "已关注"
        } else {
            requireView().findViewById<ShapeTextView>(R.id.tv_concern_teacher).setSolidColor(requireContext().getCompatColor(R.color.color_FE2C55))
            requireView().findViewById<ShapeTextView>(R.id.tv_concern_teacher).text = "关注"
        }

        // 关注/取消关注按钮
        requireView().findViewById<ShapeTextView>(R.id.tv_concern_teacher).clickThrottledDefault {
            notifyConcernListener(author)
        }
    }

    /**
     * Uses the activity-scoped PreviousVideoViewModel, so the course data is shared with the
     * activity, and observes it with the fragment itself as lifecycle owner.
     */
    private fun observeLiveCourses(adapter: LiveRoomLiveInfoAdapter, liveRoom: NewLiveRoom?) {
        // Cleared before observing and again on each emission, which then refills this list.
        liveCourses.clear()
        viewModel = ViewModelProvider(requireActivity()).get(PreviousVideoViewModel::class.java)
        viewModel?.liveInfo?.observe(this, object : Observer<LiveInfoBean> {
            override fun onChanged(liveInfoBean: LiveInfoBean) {
                // An emission whose liveCourses is null leaves the list and the container
                // visibility unchanged.
                liveInfoBean.liveCourses?.let { liveCourses ->
                    this@TeacherInfoDialogFragment.liveCourses.clear()
                    // With no live room argument nothing is added, so the container is hidden.
                    if (liveRoom != null) {
                        val roomId = liveRoom.roomId
                        val periodNo = liveRoom.periodNo
                        for (course in liveCourses) {
                            course.courseLiveRoomInfo?.let {
                                // A course is kept only if it has room info of live type and both
                                // its refId and its periodNo differ from the current room's; e.g.
                                // with roomId 10 and periodNo 3, a course with refId 11 and
                                // periodNo 3 is dropped.
                                if (it.isLiveType() && course.refId != roomId && it.periodNo != periodNo) {
                                    this@TeacherInfoDialogFragment.liveCourses.add(course)
                                }
                            }
                        }
                    }
                    if (this@TeacherInfoDialogFragment.liveCourses.isNotEmpty()) {
                        // Caps the shown courses at six: with 8 matches, take(6) passes a new list
                        // of the first six.
                        if (this@TeacherInfoDialogFragment.liveCourses.size > 6) {
                            adapter.setNewData(this@TeacherInfoDialogFragment.liveCourses.take(6))
                        } else {
                            adapter.setNewData(this@TeacherInfoDialogFragment.liveCourses)
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.cl_live_container).setVisible()
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_live_container).setGone()
                    }
                }
            }
        })
        // Loads only when nothing is cached yet; an existing value is delivered to the new
        // observer by LiveData without a reload.
        if (viewModel?.liveInfo?.value == null) {
            viewModel?.loadLiveInfo()
        }
    }

    /**
     * 根据是竖屏还是横屏，设置对话框大小
     */
    private fun setupDialogLayout() {
        // In landscape the course list is hidden and never observed, and the window sits 20dp from
        // the bottom-right corner with a width of 375dp. In portrait it spans the full width at
        // the bottom and loads courses.
        if (activity?.isLandscape == true) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_live_container).setGone()
            val window = dialog?.window
            val params = window?.attributes
            params?.let {
                it.apply {
                    gravity = Gravity.BOTTOM or Gravity.RIGHT
                    width = 375.dp2px()
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    x = 20.dp2px()
                    y = 20.dp2px()
                }
            }
            requireView().findViewById<ViewGroup>(R.id.clMainContainer).background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.live_room_teacher_info_bg_copy)
            }
        } else {
            val window = dialog?.window
            val params = window?.attributes
            params?.let {
                it.apply {
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            requireView().findViewById<ViewGroup>(R.id.clMainContainer).background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.live_room_teacher_info_bg)
            }
            // The !! relies on onViewCreated creating the adapter before calling this method.
            observeLiveCourses(adapter!!, arguments?.getParcelable<NewLiveRoom?>("newLiveRoom"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is ignored; only the dialog window's animation style is set here
        // before inflating the layout.
        super.onCreateView(inflater, container, savedInstanceState)
        val window = dialog?.window
        val params = window?.attributes
        params?.let {
            it.windowAnimations = R.style.BottomDialogAnimation
        }
        return inflater.inflate(R.layout.live_room_main_teacher_info_fragment, container, false)
    }

    //通知关注关注页面
    private fun notifyConcernListener(author: RecommendAuthor) {
        concernListener?.onRecommendAuthor(author)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_live)
        adapter = LiveRoomLiveInfoAdapter(this)
        recyclerView?.adapter = adapter
        // A tap on the container dismisses the dialog. The avatar's empty listener makes the
        // avatar clickable, so a tap on it is consumed and does not dismiss.
        view.findViewById<ViewGroup>(R.id.clTeacherContainer)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<CircleImageView>(R.id.civ_teacher_avatar)?.setOnClickListener {
            // 头像无事件
        }
        // Runs before bindAuthor so that the window layout is set and the adapter exists before
        // setAuthor is called.
        setupDialogLayout()
        bindAuthor(arguments?.getParcelable("author"))
        updateIntroMaxLines()
    }

    /**
     * Called from onViewCreated and again on configuration changes, so the introduction shows 3
     * lines in landscape and 20 in portrait. The window layout itself is not recomputed.
     */
    private fun updateIntroMaxLines() {
        activity?.let {
            if (it.isLandscape) {
                requireView().findViewById<TextView>(R.id.tv_teacher_introduce).maxLines = 3
            } else {
                requireView().findViewById<TextView>(R.id.tv_teacher_introduce).maxLines = 20
            }
        }
    }

    /**
     * Also called by updateAuthor on a dialog that is already showing. It does nothing when
     * detached or when author is null.
     */
    fun bindAuthor(author: RecommendAuthor?) {
        context ?: return
        author ?: return
        requireView().findViewById<MediumBoldTextView>(R.id.tv_teacher_name).text = author.name
        updateConcernButton(author)

        Glide.with(requireContext())
            .load(author.logo)
            .placeholder(R.mipmap.bg_place_holder_header)
            .error(R.mipmap.bg_place_holder_header)
            .into(requireView().findViewById<CircleImageView>(R.id.civ_teacher_avatar))

        // The fan label is a fixed prefix followed by NumberFormatter's rendering of concernCount.
        requireView().findViewById<GeneralNumberTextView>(R.id.tv_fans).text =
            "粉丝数" + NumberFormatter.formatCount(author.concernCount)
        // Opens the author page and records the enter_publisherpage event with source
        // broadcast_video, then dismisses even if the activity is gone.
        requireView().findViewById<ShapeTextView>(R.id.tv_teacher_main).setOnClickListener {
            activity?.let {
                LiveRouter.openAuthorPage(it, author.id, "other", CommonType.FROM_LIVE_ROOM)
                SensorsBaseEvent.onEvent(
                    "enter_publisherpage",
                    "source",
                    "broadcast_video",
                    "publisher_id",
                    author.id,
                    "publisher_name",
                    author.name
                )
            }
            dismiss()
        }
        // A null or empty introduction hides the text view, so no blank block is left behind.
        if (author.introduction.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_teacher_introduce).setGone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_teacher_introduce).setVisible()
            requireView().findViewById<TextView>(R.id.tv_teacher_introduce).text =
                author.introduction
        }
        // Gives the adapter the author so course items can use the author's data.
        adapter?.setAuthor(author)
    }

    fun setConcernListener(concernListener: RecommendAuthorCallback) {
        this.concernListener = concernListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    /**
     * Paired with onResume: showing posts true, and dismissing posts false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(DialogShowEvent(false))
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, not only the first, so the event repeats after returning from
        // the background.
        EventBus.getDefault().post(DialogShowEvent(true))
    }

    override fun shouldDim(): Boolean {
        return true
    }

    /**
     * Only the introduction line limit follows orientation changes here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateIntroMaxLines()
    }

    companion object Factory {
        /**
         * Reuses a fragment already registered under the tag and, in that case, ignores the
         * author, room and listener passed in. show is skipped when that fragment is already
         * added, so only one copy is displayed.
         */
        fun showDialog(
            fragmentManager: FragmentManager,
            author: RecommendAuthor,
            liveRoom: NewLiveRoom?,
            concernListener: RecommendAuthorCallback
        ) {
            val teacherInfoDialogFragment =
                (fragmentManager.findFragmentByTag(TeacherInfoDialogFragment::class.java.simpleName)
                    ?: newInstance(author, concernListener, liveRoom)) as TeacherInfoDialogFragment
            if (!teacherInfoDialogFragment.isAdded) {
                teacherInfoDialogFragment.show(
                    fragmentManager,
                    TeacherInfoDialogFragment::class.java.simpleName
                )
            }
        }

        /**
         * Author and live room go into the arguments and are read back in onViewCreated and
         * setupDialogLayout. The listener is stored directly in the field.
         */
        fun newInstance(
            author: RecommendAuthor,
            concernListener: RecommendAuthorCallback,
            liveRoom: NewLiveRoom?
        ) = TeacherInfoDialogFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("author", author)
            bundle.putParcelable("newLiveRoom", liveRoom)
            this.arguments = bundle
            setConcernListener(concernListener)
        }

        /**
         * Rebinds the author on a dialog found by tag, for example after a follow state change.
         * Nothing happens when no such fragment exists.
         */
        fun updateAuthor(fragmentManager: FragmentManager, author: RecommendAuthor) {
            (fragmentManager.findFragmentByTag(TeacherInfoDialogFragment::class.java.simpleName) as TeacherInfoDialogFragment?)?.bindAuthor(
                author
            )
        }
    }
}
