/*
 * Shows a bottom sheet listing a video room's past periods. It is opened with a room id, a period
 * number and a view time, and these survive recreation through the arguments and the saved state.
 * PreviousVideoViewModel is scoped to the activity, so when the dialog is reopened it reuses the
 * cached list and scrolls to the current period instead of loading again. Otherwise
 * loadInitialData asks the view model for rows on both sides of viewTime. After that, pull-down
 * and pull-up fetch pages anchored at the first and last rows, and the network states the view
 * model reports drive the progress page and the refresh animations.
 */
package com.soltetec.newstar.liveroom.videoroom.history

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.base.format.DialogLayoutHelper
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.event.DialogShowEvent
import com.soltetec.newstar.liveroom.videoroom.PreviousVideoViewModel
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.NewPreviousVideoForm
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus
import org.greenrobot.eventbus.EventBus

/**
 * 视频直播室历史列表
 */
class VideoHistoryDialog : BaseBottomDialogFragment() {

    companion object {

        /**
         * Room id, period number and view time go into the arguments. anchorView and title are
         * only set as fields, so readArguments does not bring them back when the fragment is
         * recreated.
         */
        fun newInstance(
            roomId: String?,
            periodNo: String?,
            title: String?,
            viewTime: Long?,
            anchorView: View?
        ): VideoHistoryDialog {
            return VideoHistoryDialog().apply {
                arguments = Bundle().apply {
                    putString("key_room_id", roomId)
                    putString("key_period_no", periodNo)
                    putLong("key_view_time", viewTime!!)
                }
                this.anchorView = anchorView
                this.title = title.orEmpty()
            }
        }

    }

    private var anchorView: View? = null
    private var title = ""
    /**
     * Filled by readArguments. periodNo picks the highlighted row and the scroll target, and a
     * viewTime of 0 makes buildBaseForm use the current time.
     */
    private var roomId: String = ""
    private var periodNo: String = ""
    private var viewTime: Long = 0L

    /**
     * The lambda closes this dialog whenever the adapter calls it. The adapter is created on first
     * use, after the activity is attached, because it needs requireActivity.
     */
    private val adapter by lazy {
        VideoHistoryAdapter(requireActivity()) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Scoped to the activity, not the dialog, so its lists outlive each dialog instance and are
     * shared with anything else in the activity that reads this view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreviousVideoViewModel::class.java)
    }

    /**
     * Full width, with a height that wraps the content but stays between 400dp and 500dp, as
     * DialogLayoutHelper computes it for the current activity.
     */
    override fun getDialogWidth(): Int {
        return DialogLayoutHelper.fullWidth(activity)
    }

    override fun getDialogMaxHeight(): Int {
        return DialogLayoutHelper.maxHeight(activity, dp2px(500))
    }

    override fun getDialogMinHeight(): Int {
        return DialogLayoutHelper.minHeight(activity, dp2px(400))
    }

    override fun getDialogHeight(): Int {
        return DialogLayoutHelper.wrapHeight(activity, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Any configuration change, such as rotation, closes the sheet instead of laying it out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }


    /**
     * The fields are filled before the base onCreate runs, with saved state taking priority over
     * the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        readArguments(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_video_history, container, false)
    }

    /**
     * The anchor arrow is reset and the hidden event is posted only when the host is
     * VideoRoomMainActivity. onResume posts the shown event on every resume, whatever the host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? VideoRoomMainActivity)?.run {
            setArrowRotation(anchorView, false)
            EventBus.getDefault().post(DialogShowEvent(false))
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(DialogShowEvent(true))
    }

    /**
     * Saves the three values that readArguments reads back. title and anchorView are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("key_room_id", roomId)
        outState.putString("key_period_no", periodNo)
        outState.putLong("key_view_time", viewTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached and told the selected period before any data arrives, so the
        // current row is marked as soon as rows are set.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        adapter.setSelectedPeriodNo(periodNo)
        val videoList = viewModel.videoList
        requireView().findViewById<MediumBoldTextView>(R.id.tvTitle)?.text = title.ifEmpty { "直播室列表" }
        // A cached list is shown at once and scrolled so that the row of periodNo sits 20dp from
        // the top. For example, a match at index 3 gives scrollToPositionWithOffset(3, 20dp). With
        // no cached list, the two-sided initial load runs.
        if (videoList == null || videoList.isEmpty()) {
            loadInitialData()
        } else {
            adapter.setNewData(videoList)
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager as? LinearLayoutManager
                    ?: return
            layoutManager.scrollToPositionWithOffset(findPositionOf(periodNo, videoList), dp2px(20))
        }

        observeData()
        requireView().findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The login view from FreeLoginManager becomes the pull-down header, with the background
        // of its rl view cleared so the sheet shows through. The footer also comes from
        // FreeLoginManager.
        val loginHeader =
                FreeLoginManager.getInstance().createLoginView(activity, VideoHistoryDialog::class.java.simpleName)
        loginHeader?.view?.findViewById<View>(R.id.rl)?.setBackgroundColor(Color.TRANSPARENT)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.run {
            setRefreshHeader(loginHeader)
            setRefreshFooter(FreeLoginManager.getInstance().createLoginDialog(requireActivity(), VideoHistoryDialog::class.java.simpleName))
            // Pull-down requests 30 rows anchored at the first row's sortTime with scrollType -1.
            // Pull-up requests 30 rows anchored at the last row's sortTime with scrollType 1.
            setOnRefreshListener {
                viewModel.refreshPreviousVideos(buildNewerForm(false))
            }

            setOnLoadMoreListener {
                viewModel.loadMorePreviousVideos(buildOlderForm(false))
            }
        }

        // Tapping the error page runs the two-sided initial load again. Tapping the empty page
        // does nothing.
        requireView().findViewById<ProgressContent>(R.id.progressContent)?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadInitialData()
            }

            override fun onEmptyClick() {
            }
        })
    }

    /**
     * A second show is skipped while this instance is already added, since the FragmentManager
     * would otherwise be asked to add the same fragment twice.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        super.show(manager, tag)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Base request shared by every load: room id, -1, anchor time, service id and login token. A
     * viewTime of 0 is replaced by the current time, so a dialog opened without a stored time
     * anchors at now.
     */
    private fun buildBaseForm() = NewPreviousVideoForm(
            roomId,
            -1,
            if (viewTime == 0L) System.currentTimeMillis() else viewTime,
            LiveRouter.getServiceId(),
            FreeLoginManager.getInstance().token
    )

    /**
     * With isNeedAround, the form anchors at the stored viewTime, sets containCurrent to 1 and
     * asks for 15 rows. Otherwise it anchors at the last adapter row's sortTime, sets
     * containCurrent to 0 and asks for 30.
     */
    private fun buildOlderForm(isNeedAround: Boolean): NewPreviousVideoForm = buildBaseForm().apply {
        scrollType = 1
        viewTime = if (isNeedAround) {
            this@VideoHistoryDialog.viewTime
        } else {
            adapter.getItem(adapter.itemCount - 1)?.sortTime
        }
        containCurrent = if (isNeedAround) 1 else 0
        pageSize = if (isNeedAround) 15 else 30
    }

    /**
     * Mirrors buildOlderForm but uses scrollType -1 and the first row as its anchor.
     * containCurrent stays 0 even in the initial request, so only the older form's initial request
     * sets it to 1.
     */
    private fun buildNewerForm(isNeedAround: Boolean): NewPreviousVideoForm = buildBaseForm().apply {
        scrollType = -1
        viewTime = if (isNeedAround) {
            this@VideoHistoryDialog.viewTime
        } else {
            adapter.getItem(0)?.sortTime
        }
        containCurrent = 0
        pageSize = if (isNeedAround) 15 else 30
    }


    /**
     * Shows the loading page, then gives the view model both forms built around viewTime, together
     * with periodNo, so a single call fetches rows on each side of the current period.
     */
    private fun loadInitialData() {
        // 加载状态
        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showLoading()

        // 加载上下数据
        viewModel.loadPeriodVideos(buildNewerForm(true), buildOlderForm(true), periodNo)
    }

    /**
     * Returns the index of the first row whose periodNo matches, or 0 if none does. For example,
     * period B in [A, B, C] gives 1, and an unknown period scrolls to the top.
     */
    private fun findPositionOf(periodNo: String, listData: List<NewPreviousVideo>): Int {
        listData.forEachIndexed { index, video ->
            if (periodNo == video.periodNo) {
                return index
            }
        }

        return 0
    }

    /**
     * The three result LiveData are emptied first because the activity-scoped view model keeps
     * their last values, and observe would replay them to the new observers. Every observer below
     * ignores null or empty lists, so leftover results from an earlier dialog never reach the
     * adapter.
     */
    private fun observeData() {
        // 重置数据
        viewModel.refreshVideos.value = emptyList()
        viewModel.loadMoreVideos.value = emptyList()
        viewModel.previousVideos.value = emptyList()

        // Unlike the others, this is observed with the fragment as owner. On a non-empty result,
        // the adapter receives viewModel.videoList rather than the emitted list.
        viewModel.previousVideos.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }

            viewModel.videoList?.let { list -> adapter.setNewData(list) }
        })

        // Refresh and load-more results only call notifyDataSetChanged; neither passes a new list
        // to the adapter.
        viewModel.refreshVideos.observe(viewLifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            adapter.notifyDataSetChanged()
        })

        viewModel.loadMoreVideos.observe(viewLifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            adapter.notifyDataSetChanged()
        })

        // Whole-page states switch the progress view and stop both the refresh and load-more
        // animations. Refresh states stop only the header. Load-more states show the content and
        // stop both. Any other status is ignored.
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            it?.run {
                when (status) {
                    // 加载状态
                    NetworkStatus.PAGE_LOADING -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showLoading()
                    }

                    // 加载成功
                    NetworkStatus.PAGE_SUCCESS -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showContent()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.run {
                            finishRefresh()
                            finishLoadMore()
                        }
                    }

                    // 加载失败
                    NetworkStatus.PAGE_FAILED -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showError()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.run {
                            finishRefresh()
                            finishLoadMore()
                        }
                    }

                    // 空数据
                    NetworkStatus.PAGE_EMPTY -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showEmpty()
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.emptyView?.setBackgroundColor(Color.TRANSPARENT)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.run {
                            finishRefresh()
                            finishLoadMore()
                        }
                    }

                    // 下拉刷新状态
                    NetworkStatus.REFRESH_SUCCESS, NetworkStatus.REFRESH_FAILED -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                    }

                    // 上滑分页状态
                    NetworkStatus.LOAD_MORE_END -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showContent()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                    }

                    NetworkStatus.LOAD_MORE_COMPLETED, NetworkStatus.LOAD_MORE_FAILED -> {
                        requireView().findViewById<ProgressContent>(R.id.progressContent)?.showContent()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                    }

                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Saved state takes precedence over the arguments. Missing strings become empty, and a missing
     * view time becomes 0.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getString("key_room_id").orEmpty()
            periodNo = savedInstanceState.getString("key_period_no").orEmpty()
            viewTime = savedInstanceState.getLong("key_view_time", 0)
        } else arguments?.let {
            roomId = it.getString("key_room_id").orEmpty()
            periodNo = it.getString("key_period_no").orEmpty()
            viewTime = it.getLong("key_view_time", 0)
        }
    }


}
