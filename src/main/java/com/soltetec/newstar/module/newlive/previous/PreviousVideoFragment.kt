/*
 * Shows the list of earlier videos for a live room, with pull-to-refresh and loading, empty and
 * error states, while a presenter built from the fragment's arguments does the loading. Arguments
 * are read into fields before the presenter is created, and are saved again so they survive
 * recreation. When an EventBus tab event names the matching tab, a course-check dialog opens; its
 * answer either enables refreshing and reloads the list, or shows the empty state with refresh
 * turned off.
 */
package com.soltetec.newstar.module.newlive.previous

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nortevio.appframework.LazyFragment
import com.soltetec.android.kotlin.ext.isActivityDestroyed
import com.soltetec.newstar.R
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.module.headline.publisher.PublisherTitle
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.RecommendAuthor

import kotlinx.android.synthetic.main.fragment_previous_video.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviousVideoFragment : LazyFragment<PreviousVideoPresenter>(), PreviousVideoView {

    companion object PreviousVideoFactory {
        /**
         * The keys written here are the ones restoreArguments reads back; key_teacher_period_no is
         * not among them, so a new fragment starts with teacherPeriodNo empty.
         */
        fun newInstance(
            roomId: String,
            fromTeacher: Boolean,
            periodNo: String,
            author: RecommendAuthor,
            companyId: Int
        ): PreviousVideoFragment {
            return PreviousVideoFragment().apply {
                arguments = Bundle().apply {
                    putString("key_room_id", roomId)
                    putBoolean("key_form_teacher", fromTeacher)
                    putString("key_period_no", periodNo)
                    putParcelable("key_author", author)
                    putInt("key_company_id", companyId)
                }
            }
        }
    }

    private var roomId: String = ""
    private var periodNo: String = ""
    //是否是讲师房间视频
    private var fromTeacher: Boolean = false
    private var author: RecommendAuthor? = null
    private var companyId: Int = 0
    /**
     * Stays 0 until the dialog reports a result, then is set by updatePermissionState.
     */
    private var permissionState = 0
    private var teacherPeriodNo: String = ""

    private var checkCourseDialog: CheckCourseDialogFragment? = null
    /**
     * Passes false to dismissDialog and drops the reference, so the next show builds a new dialog.
     */
    private fun dismissCheckCourseDialog(){
        checkCourseDialog?.dismissDialog(false)
        checkCourseDialog = null
    }

    private fun showCheckCourseDialog(){
        // The null check keeps one dialog at a time; the callback clears the field first, so a
        // later tab event can show it again, then applies the result.
        if (checkCourseDialog == null) {
            checkCourseDialog = CheckCourseDialogFragment.newInstance(roomId, true) {
                checkCourseDialog = null
                updatePermissionState(it)
            }
            checkCourseDialog?.show(childFragmentManager, "CourseDetailFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createPresenter copies these fields, so they are filled before the base onCreate runs; a
        // saved state wins over the arguments.
        restoreArguments(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): PreviousVideoPresenter {
        return PreviousVideoPresenter(
            this,
            activity!!,
            roomId,
            periodNo,
            fromTeacher,
            author,
            companyId,
            teacherPeriodNo
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered guard avoids registering twice if the view is created again;
        // onDestroyView unregisters, pairing with this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    private fun initViews() {
        refreshLayout.apply {
            setRefreshHeader(HeaderRefreshView(this@PreviousVideoFragment.context))
            setEnableLoadMore(false)
            // A pull calls refresh(true), while the error-state retry below calls refresh() with
            // its default.
            setOnRefreshListener {
                presenter.refresh(true)
            }
        }
        progress_content.apply {
            setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
                override fun onErrorClick() {
                    presenter.refresh()
                }

                override fun onEmptyClick() {

                }

            })
        }
    }

    override fun showLoading() {
        progress_content.showLoadingOverlay()
    }

    override fun showEmpty() {
        progress_content.showEmpty()
    }

    override fun showError() {
        progress_content.showError()
    }

    override fun showContent() {
        progress_content.showContent()
    }

    /**
     * These implement PreviousVideoView by returning the synthetic views from the inflated layout.
     */
    override val recyclerView: RecyclerView
        get() {
        return recycler_view
    }

    override val refreshLayout: SmartRefreshLayout
        get() {
        return refresh_layout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_previous_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublisherTabChangeEvent(publisherTitle: PublisherTitle) {
        // Events that arrive after the activity is destroyed are ignored. Any other tab title
        // dismisses the dialog, so leaving the tab closes it.
        if(!isActivityDestroyed(activity)){
            if(publisherTitle.title == "往期"){
                showCheckCourseDialog()
            }else{
                dismissCheckCourseDialog()
            }
        }

    }
    private fun restoreArguments(savedInstanceState: Bundle?) {
        // A missing string key falls back to "", while missing boolean and int keys read as false
        // and 0.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getString("key_room_id", "")
            periodNo = savedInstanceState.getString("key_period_no", "")
            fromTeacher = savedInstanceState.getBoolean("key_form_teacher")
            author = savedInstanceState.getParcelable("key_author")
            companyId = savedInstanceState.getInt("key_company_id")
            teacherPeriodNo = savedInstanceState.getString("key_teacher_period_no", "")
        } else {
            arguments?.let{ bundle->
                roomId = bundle.getString("key_room_id", "")
                periodNo = bundle.getString("key_period_no", "")
                fromTeacher = bundle.getBoolean("key_form_teacher")
                author = bundle.getParcelable("key_author")
                companyId = bundle.getInt("key_company_id")
                teacherPeriodNo = bundle.getString("key_teacher_period_no", "")
            }

        }
    }


    /**
     * Unlike newInstance, this also saves teacherPeriodNo, so its value carries over when the
     * fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("key_room_id", roomId)
        outState.putString("key_period_no", periodNo)
        outState.putBoolean("key_form_teacher", fromTeacher)
        outState.putParcelable("key_author", author)
        outState.putString("key_teacher_period_no", teacherPeriodNo)
        outState.putInt("key_company_id", companyId)

    }



    private fun updatePermissionState(isPermission: Boolean) {
        // 1: has permission, 2: no permission
        permissionState = if (isPermission) {
            1
        } else {
            2
        }
        // When access is granted, pull-to-refresh is turned back on and the list reloads. When it
        // is denied, the empty view is shown and pulling is turned off, so the list stays empty
        // until a later check grants access.
        if (isPermission) {
            refreshLayout?.setEnableRefresh(true)
            presenter?.refresh()
        } else {
            showEmpty()
            refreshLayout?.setEnableRefresh(false)
        }
    }
}
