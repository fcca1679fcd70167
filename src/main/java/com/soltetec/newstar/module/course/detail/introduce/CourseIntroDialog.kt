/*
 * Shows a course's introduction in a bottom sheet that reads from the CourseDetailViewModel shared
 * with the host activity. On view creation it wires the close button, a retry path on the error
 * view and a vertical list backed by CourseIntroduceCardAdapter. It then observes stateLiveData
 * and binds whatever detail the view model already holds. Each CourseDetailEvent switches the
 * ProgressContent between progress, content, empty and error, and STATE_DATA rebuilds the cards.
 * The show methods dereference progressContent with !!, so they must only run after onViewCreated.
 */
package com.soltetec.newstar.module.course.detail.introduce

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.course.detail.CourseDetailViewModel
import com.soltetec.newstar.module.course.detail.event.CourseDetailEvent
import com.soltetec.newstar.module.course.detail.event.CourseRetryEvent
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import org.greenrobot.eventbus.EventBus

class CourseIntroDialog : BaseBottomDialogFragment() {

    private var closeButton: ImageView? = null
    private var viewModel: CourseDetailViewModel? = null

    private var progressContent: ProgressContent? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: CourseIntroduceCardAdapter? = null

    /**
     * Base height of 500dp; onStart replaces the window height with indexLiveData's value when one
     * is present.
     */
    override fun getDialogHeight(): Int {
        return 500.dp2px()
    }

    override fun shouldDim(): Boolean = true

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val params = window.attributes ?: return
        // indexLiveData's value is used directly as a pixel height; when the view model or that
        // value is null, the height is 500dp.
        val showHeight = viewModel?.indexLiveData?.value ?: 500.dp2px()
        params.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = showHeight
        }
        window.setGravity(Gravity.BOTTOM)

        // A zero vertical offset keeps the bottom-gravity sheet flush with the screen's bottom
        // edge.
        params.y = 0.dp2px()
        window.attributes = params
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A transparent window background means only the inflated layout draws behind the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_course_introduce, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressContent = view.findViewById(R.id.pv_container)
        closeButton = view.findViewById(com.soltetec.uranus.R.id.ivClose)
        closeButton?.clickThrottledDefault { dismiss() }
        progressContent?.setProgressItemClickListener(object :
                ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {

            }

            override fun onErrorClick() {
                // Tapping the error view only posts a CourseRetryEvent on the default bus; this
                // dialog reloads nothing itself and waits for a new state from stateLiveData.
                EventBus.getDefault().post(CourseRetryEvent())
            }
        })
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = CourseIntroduceCardAdapter()
        recyclerView?.adapter = adapter

        // Scoped to the activity, so the dialog sees the same detail and state objects as the
        // activity and its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
        // The observer is tied to the dialog's view lifecycle, so it ends when the view is destroyed.
        viewModel?.stateLiveData?.observe(viewLifecycleOwner, {
            handleEvent(it)
        })
        // Binds the detail already held; a null value shows the error view until the observer
        // delivers a newer state.
        showData(viewModel?.detailLiveData?.value)
    }

    private fun handleEvent(event: CourseDetailEvent) {
        when (event.state) {
            CourseDetailEvent.STATE_LOADING -> {
                //显示加载
                showLoading()
            }
            CourseDetailEvent.STATE_LIST -> {
                //显示列表
                showListOrEmpty()
            }
            CourseDetailEvent.STATE_ERROR -> {
                //显示异常
                showError()
            }
            CourseDetailEvent.STATE_DATA -> {
                // A STATE_DATA event must carry a detail, because a null one throws here.
                showData(event.detail!!)
            }
        }
    }

    /**
     * Null data shows the error view; otherwise the content is shown, the cards are rebuilt from
     * the data, and the data's catalog entries are then given their parent numbers.
     */
    fun showData(data: CourseDetailData?) {
        if (data == null) {
            progressContent!!.showError()
        } else {
            progressContent!!.showContent()
            adapter?.let {
                CourseIntroUtils.bindIntroItems(it, data)
            }
            assignParentCourseNo(data)
        }
    }

    // 内部加工目录数据逻辑
    private fun assignParentCourseNo(data: CourseDetailData) {
        // Walks the seventh component of attributes, a list of entries, and copies each entry's
        // parentNo onto every sub in its courseSubs. For example, an entry with parentNo P and two
        // subs leaves both subs with parentCourseNo P. A null or empty list returns at once.
        data.attributes?.component7()?.apply {
            if (isNullOrEmpty()) {
                return
            }
            for (i in indices) {
                this[i]?.let {
                    val subs = it.courseSubs
                    if (subs.isNullOrEmpty()) {
                        // Leaves only this entry's let block, so the loop moves on to the next
                        // entry.
                        return@let
                    }
                    for (j in subs.indices) {
                        val sub = subs[j]
                        sub.parentCourseNo = it.parentNo
                    }
                }
            }
        }
    }

    /**
     * Shows content first and switches to the empty view when the adapter holds no items; if the
     * adapter is null the content view stays.
     */
    fun showListOrEmpty() {
        progressContent!!.showContent()
        adapter?.let {
            if (it.data.isNullOrEmpty()) {
                progressContent!!.showEmpty()
            }
        }
    }

    fun showError() {
        progressContent!!.showError()
    }

    fun showLoading() {
        progressContent!!.showProgress()
    }

    companion object {
        fun newInstance(): CourseIntroDialog {
            return CourseIntroDialog()
        }
    }
}
