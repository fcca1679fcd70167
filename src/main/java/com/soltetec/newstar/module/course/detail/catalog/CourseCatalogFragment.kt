/*
 * Shows a course's catalog tab: the course name, the suitable-audience text and an expandable
 * chapter list that CatalogController binds. All data comes from the activity-scoped
 * CourseDetailViewModel. State events switch the ProgressContent between loading, content and
 * error, or deliver the detail. Tip events record the history-playing course number, and play
 * events record the selected sub and forward it to the adapter. Views must be looked up in
 * onCreateView and onViewCreated before the observers are registered, and tapping the error view
 * posts a CourseRetryEvent.
 */
package com.soltetec.newstar.module.course.detail.catalog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.BasePresenter
import com.soltetec.android.kotlin.ext.utils.BundleUtils
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.support.widget.expandablerecyclerview.ExpandableRecyclerView
import com.soltetec.newstar.module.course.detail.CourseDetailViewModel
import com.soltetec.newstar.module.course.detail.CourseStatusHelper
import com.soltetec.newstar.module.course.detail.event.CatalogSelectEvent
import com.soltetec.newstar.module.course.detail.event.CourseDetailEvent
import com.soltetec.newstar.module.course.detail.event.CourseRetryEvent
import com.soltetec.newstar.module.course.detail.event.PlayCourseEvent
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroDialog
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroUtils
import com.sina.ggt.httpprovider.data.course.CatalogConfig
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import org.greenrobot.eventbus.EventBus

/**
 * Desc: 课程目录
 * 1。根据课程状态展示目录
 */
class CourseCatalogFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Set only after showCourseDetail finds non-null contents, so a rejected detail leaves the
     * previous value in place.
     */
    private var courseDetail: CourseDetailData? = null

    private var progressContent: ProgressContent? = null

    private var catalogList: ExpandableRecyclerView? = null

    /**
     * Rebuilt on every accepted detail while attached to an activity; null until the first detail
     * arrives.
     */
    private var catalogAdapter: CatalogController? = null

    /**
     * A selected sub takes precedence over historyPlayingCourseNo when choosing which course
     * number the adapter highlights.
     */
    private var currentSub: CourseSubBean? = null
    private var historyPlayingCourseNo: String? = null

    private var introText: TextView? = null
    private var courseNameText: TextView? = null
    private var suitableForText: TextView? = null
    private var catalogText: TextView? = null
    private var iconWrapper: ConstraintLayout? = null
    private var catalogIcon: ImageView? = null

    private var viewModel: CourseDetailViewModel? = null

    private var catalogConfig: CatalogConfig? = null

    /**
     * Nullable because onCreateView fills it from arguments?.getBoolean, which yields null without
     * arguments; readers fall back to false.
     */
    private var landscape: Boolean? = false

    private var hideTopLabel: Boolean? = false

    companion object {
        /**
         * The keys "orientation" and "hideTopLabel" must match the ones onCreateView reads back.
         */
        fun newInstance(landscape: Boolean, hideTopLabel: Boolean): CourseCatalogFragment {
            return CourseCatalogFragment().apply {
                arguments = BundleUtils.bundleOf(
                    "orientation" to landscape,
                    "hideTopLabel" to hideTopLabel,
                )
            }
        }
    }

    private fun hideIconWrapper() {
        iconWrapper?.setGone()
    }

    // 0: loading, 1: content, 2: error, 3: detail data
    private fun dispatchCatalogEvent(event: CourseDetailEvent) {
        // State values other than 0 to 3 fall through and change nothing.
        when (event.state) {
            0 -> {
                showLoading()
            }

            1 -> {
                showContent()
            }

            2 -> {
                showError()
            }

            3 -> {
                // A detail state without a detail is shown as an error rather than left on
                // loading.
                if (event.detail == null) {
                    showError()
                } else {
                    showCourseDetail(event.detail!!)
                }
            }
        }
    }

    private fun dispatchHistoryPlayingEvent(playCourseEvent: PlayCourseEvent) {
        historyPlayingCourseNo = playCourseEvent.playCourseNo
    }

    /**
     * The sub is stored before forwarding so that a later showCourseDetail re-binds with the same
     * selection.
     */
    private fun dispatchCourseSubEvent(event: CatalogSelectEvent) {
        currentSub = event.courseSub
        catalogAdapter?.onCatalogSelect(event)
    }

    fun showCourseDetail(course: CourseDetailData) {
        // Contents that are null only; an empty list passes here and is caught after the header is
        // filled.
        if (course.attributes?.contents == null) {
            progressContent?.showError()
            return
        }
        this.courseDetail = course
        courseNameText?.text = course.name
        suitableForText?.let { CourseIntroUtils.bindSuitableCrowd(it, course) }
        progressContent?.showContent()
        val courseStatus = CourseStatusHelper.getCourseStatus(course)
        // Publishing the status through the shared view model lets other observers of
        // sectionLiveData react to it.
        viewModel?.sectionLiveData?.value = courseStatus
        if (activity != null) {
            catalogAdapter = CatalogController(requireActivity(), viewModel)
        }
        // Example: with no selection and history "A" the adapter gets "A"; after a select event
        // carrying courseNo "B" it gets "B".
        val sub = if (currentSub == null) {
            historyPlayingCourseNo
        } else {
            currentSub!!.courseNo
        }
        // Uses the orientation flag as last set by arguments or onConfigurationChanged.
        catalogConfig = CourseIntroUtils.getCatalogConfig(landscape ?: false)

        catalogConfig?.let { config ->
            if (course.attributes?.contents.isNullOrEmpty()) {
                showError()
                return
            }
            catalogList?.let { rv ->
                catalogAdapter?.bind(sub, rv, course, config)
            }
        }
    }

    fun showContent() {
        progressContent?.showContent()
        // With no adapter yet the check is skipped and the content view stays.
        if (catalogAdapter?.isEmpty() == true) {
            progressContent?.showEmpty()
        }
    }

    fun showError() {
        progressContent?.showError()
    }

    fun showLoading() {
        progressContent?.showLoading()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the flag changes; the list is not re-bound until the next showCourseDetail.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_course_catalog, container, false)
        progressContent = view.findViewById(R.id.pc_container)
        progressContent?.setProgressItemClickListener(ProgressClickListener())
        catalogList = view.findViewById(R.id.ev_expandableListView)
        // Both flags are read here so that onViewCreated can use hideTopLabel.
        landscape = arguments?.getBoolean("orientation", false)
        hideTopLabel = arguments?.getBoolean("hideTopLabel", false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        introText = view.findViewById(R.id.tvIntro)
        courseNameText = view.findViewById(R.id.tvCourseName)
        suitableForText = view.findViewById(R.id.tvSuitableFor)
        catalogText = view.findViewById(R.id.tvCatalogText)
        catalogIcon = view.findViewById(R.id.ivCatalogIcon)
        iconWrapper = view.findViewById(R.id.clIconWrapper)
        if (hideTopLabel == true) hideIconWrapper()

        introText?.setOnClickListener {
            val dialog = CourseIntroDialog.newInstance()
            dialog.show(childFragmentManager, "CourseIntroDialog")
        }
        if (activity != null) {
            // Scoped to the activity, so this fragment shares the instance and its LiveData with
            // others in the same activity.
            viewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers only run while the view references above are set.
        viewModel?.tipLiveData?.observe(
            viewLifecycleOwner,
            Observer<PlayCourseEvent> { dispatchHistoryPlayingEvent(it) }
        )
        viewModel?.stateLiveData?.observe(
            viewLifecycleOwner,
            Observer<CourseDetailEvent> { dispatchCatalogEvent(it) }
        )
        viewModel?.playLiveData?.observe(viewLifecycleOwner, Observer<CatalogSelectEvent> { dispatchCourseSubEvent(it) })
    }

    /**
     * An empty-view tap does nothing; an error-view tap asks listeners on the default EventBus to
     * reload.
     */
    class ProgressClickListener : ProgressContent.ProgressItemClickListener {
        override fun onEmptyClick() {
        }

        override fun onErrorClick() {
            EventBus.getDefault().post(CourseRetryEvent())
        }
    }
}
