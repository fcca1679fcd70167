/*
 * Shows one course's log entries, loaded through RelocateViewModel, as a paged list with sticky
 * time headers, plus a push-notification switch. onCreate reads the arguments set by newInstance,
 * configures the adapter and view model, and starts the first requests before any view exists.
 * onViewCreated then builds the views and subscribes, so list results go through updateList and
 * switch results through updatePushState. filterType and pushSwitchStatus are shared between the
 * switch's click handler and the push observers. A single footer observer is registered on first
 * need and removed in onDestroyView.
 */
package com.soltetec.newstar.module.agencytrack.relocate.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.tools.DoubleUtils
import com.luck.picture.lib.tools.ScreenUtils
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getStringRes
import com.soltetec.android.kotlin.ext.toSafeInt
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.AppContextHolder
import com.soltetec.newstar.databinding.FragmentRelocateRecordBinding
import com.soltetec.newstar.module.agencytrack.relocate.adapter.RelocateRecordAdapter
import com.soltetec.newstar.module.relocate.viewmodel.RelocateViewModel
import com.soltetec.newstar.module.relocatelog.RelocateLogProcessor
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.decoration.StickyDecoration
import com.soltetec.newstar.support.widget.sticky.listener.ViewProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track

/**
 * 调仓记录
 */
class RelocateRecordFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentRelocateRecordBinding>(),
    BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ProgressContent.ProgressItemClickListener {

    /**
     * Fires the enter event only on the first call, even though push status can be reported
     * several times. pushSwitchStatus 1 is reported as "off"; any other value, such as 0, is
     * reported as "on".
     */
    private fun trackEnterStatus(pushSwitchStatus: Int) {
        if (isFirstTrack) {
            SensorsDataHelper
                .SensorsDataBuilder("enter_Lhjj_Tiaocang")
                .withParam("status", if (pushSwitchStatus == 1) "off" else "on")
                .track()
        }
        // Cleared after the first call, so later status updates skip the enter event.
        isFirstTrack = false
    }

    private var footerView: View? = null
    private var courseNo: String = ""
    private var courseName: String = ""
    private var jumpType: Int? = null
    /**
     * Push value sent on the last switch tap. The pushResult observer reads it back to decide the
     * new switch state.
     */
    private var filterType: Int = 1
    /**
     * 0 means push is on and 1 means off. It starts at 1, so the first tap requests 0.
     */
    private var pushSwitchStatus = 1

    private var viewModel: RelocateViewModel? = null
    private val mAdapter by lazy { RelocateRecordAdapter() }
    private var isFirstTrack: Boolean = true
    /**
     * Held so the same observer can be unregistered when the view is destroyed.
     */
    private var footerObserver: RecyclerView.AdapterDataObserver? = null

    companion object {
        /**
         * These bundle keys must match the ones read back in onCreate.
         */
        fun newInstance(courseNo: String, courseName: String, jumpType: Int): RelocateRecordFragment {
            val fragment = RelocateRecordFragment()
            val bundle = Bundle()
            bundle.putString("course_no", courseNo)
            bundle.putString("course_name_new", courseName)
            bundle.putInt("jump_type", jumpType)
            fragment.arguments = bundle

            return fragment
        }
    }

    // 手动绑定 ViewBinding
    override fun createViewBinding(): FragmentRelocateRecordBinding = FragmentRelocateRecordBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseNo = arguments?.getString("course_no") ?: ""
        courseName = arguments?.getString("course_name_new") ?: ""
        // With a non-null bundle that lacks the key, getInt yields 0. jumpType stays null only
        // when there are no arguments at all.
        jumpType = arguments?.getInt("jump_type")
        mAdapter.setCourseNo(courseNo)
        mAdapter.setJumpType(jumpType)
        viewModel = ViewModelProvider(this).get(RelocateViewModel::class.java)
        viewModel?.setCourseNo(courseNo)
        viewModel?.setMode(jumpType)
        // Requests start here, before any view exists. observeViewModel picks the results up once
        // the view is created.
        loadInitialData()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    override fun onDestroyView() {
        // The adapter is lazily kept by the fragment and can outlive the view, while the observer
        // captures the old binding. Clearing the field lets registerFooterObserver attach a fresh
        // observer to the next view.
        footerObserver?.let { mAdapter.unregisterAdapterDataObserver(it) }
        footerObserver = null
        super.onDestroyView()
    }

    /**
     * 请求调仓记录和推送状态
     */
    private fun loadInitialData() {
        viewModel?.requestTradeLogs()
        viewModel?.requestPushStatus()
    }

    /**
     * 根据请求结果刷新列表及加载更多状态
     */
    private fun updateList(data: List<RelocateLogBean>?, vm: RelocateViewModel) {
        // When hasNextPage is true, the data replaces the list. Otherwise it is appended. Fewer
        // than 30 items is treated as the final page.
        val hasNext = vm.hasNextPage()
        if (hasNext) {
            mViewBinding.smartRefreshLayout.finishRefresh()
            if (data.isNullOrEmpty()) {
                mViewBinding.progressContent.showEmpty()
            } else if (data.size < 30) {
                registerFooterObserver()
                mViewBinding.progressContent.showContent()
                mAdapter.setNewData(RelocateLogProcessor.markDayFlags(data))
                mAdapter.removeAllFooterView()
                // The footer is added first. The observer may later remove it if the list is short
                // enough to show the warning view instead.
                mAdapter.addFooterView(footerView)
                mAdapter.loadMoreEnd()
                mAdapter.setEnableLoadMore(false)
            } else {
                mViewBinding.progressContent.showContent()
                mAdapter.loadMoreComplete()
                mAdapter.setNewData(RelocateLogProcessor.markDayFlags(data))
            }
        } else {
            // A null, empty or short page appends what it has and ends paging. Null data appends
            // nothing but still adds the footer.
            if (data.isNullOrEmpty() || data.size < 30) {
                registerFooterObserver()
                data?.let { e ->
                    mAdapter.addData(RelocateLogProcessor.markDayFlags(e))
                }
                mAdapter.removeAllFooterView()
                mAdapter.addFooterView(footerView)
                mAdapter.loadMoreEnd()
                mAdapter.setEnableLoadMore(false)
            } else {
                mAdapter.loadMoreComplete()
                // data is non-null here, because isNullOrEmpty returned false in the condition
                // above.
                data.let { e ->
                    mAdapter.addData(RelocateLogProcessor.markDayFlags(e))
                }
            }
            RelocateLogProcessor.markDayFlags(mAdapter.data)
            // This fires the footer observer's onChanged, which re-decides between the footer and
            // the warning view.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 推送开关点击，切换推送状态
     */
    private fun bindPushToggle() {

        mViewBinding.pushLayout.ckPushState.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick(1000)) return@setOnClickListener
            // Sends the opposite of the current state. With status 1 (off) it sends 0. The UI only
            // flips after pushResult reports success.
            filterType =
                if (pushSwitchStatus != 0) 0 else 1
            viewModel?.requestPushResult("$filterType", "")
        }
    }

    private fun updatePushState(ckPushState: Boolean) {
        // A selected switch maps to status 0 and an unselected one to 1. Both tracking calls below
        // read this new value.
        pushSwitchStatus = if (ckPushState) 0 else 1
        trackEnterStatus(pushSwitchStatus)
        track(
            "enter_GroupCourse_zzlz_Tiaocang",
            "status" to if (ckPushState) "on" else "off",
            "course_id" to courseNo,
            "course_name" to courseName
        )
        mViewBinding.pushLayout.ckPushState.isSelected = ckPushState
    }

    /**
     * 在 adapter 上注册数据观察者，按列表高度切换提示与底部视图
     */
    private fun registerFooterObserver() {
        // This guard keeps the observer to one registration, even though updateList calls this on
        // every final page.
        if (footerObserver != null) return
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The observer can fire after the fragment is detached. Without a context, the
                // screen height cannot be read.
                if (context == null) return
                val screenHeight = ScreenUtils.getScreenHeight(context)
                val binding = mViewBinding
                // Runs 50 ms later, so the scroll range is measured after the list has laid out
                // the change.
                binding.recyclerView.postDelayed({
                    val scrollOffset = binding.recyclerView.computeVerticalScrollRange()
                    // The warning is shown when the space left below the content covers its
                    // height. Example: a 2000 px screen with a 1500 px range and a 288 px margin
                    // leaves 212 px. A warning up to 212 px tall is shown and the footer is
                    // removed. Otherwise the footer returns.
                    val footerShow = screenHeight - scrollOffset - 96.dp2px() >= binding.warningView.container.height
                    binding.warningView.container.setVisibleOrGone(footerShow)
                    if (footerShow) {
                        if (mAdapter.footerLayoutCount > 0) mAdapter.removeAllFooterView()
                    } else {
                        if (mAdapter.footerLayoutCount == 0) mAdapter.addFooterView(footerView)
                    }
                }, 50)
            }
        }
        footerObserver = observer
        mAdapter.registerAdapterDataObserver(observer)
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        mViewBinding.smartRefreshLayout.run {
            activity?.let {
                // The header is only set up when both activity and context exist. Refresh and
                // load-more start disabled.
                context?.let { c ->
                    setRefreshHeader(RefreshLottieHeader(activity))
                    setOnRefreshListener(this@RelocateRecordFragment)
                    setEnableRefresh(false)
                    setEnableLoadMore(false)
                }
            }
        }
        mViewBinding.progressContent.run {
            setEmptyText(context?.getStringRes(R.string.no_data_recod_detail))
        }
        mViewBinding.titleLayout.imgBack.setOnClickListener {
            // Back taps from one fixed course id send their own event. Every other course sends an
            // event with its id and name. Both cases then close the activity.
            if ("2c73c0b2caac42fe922f7f71e0ee24b4" == courseNo) {
                SensorsDataHelper.SensorsDataBuilder("click_Lhjj_Tiaocang_back").track()
            } else {
                track(
                    "click_GroupCourse_zzlz_Tiaocangback",
                    "course_id" to courseNo,
                    "course_name" to courseName
                )
            }
            activity?.finish()
        }

        footerView = layoutInflater.inflate(R.layout.relocate_record_footer_view, null, false)
        // Binds load-more to this RecyclerView. updateList later ends and disables it once a short
        // page arrives.
        mAdapter.setOnLoadMoreListener(this, mViewBinding.recyclerView)
        mViewBinding.recyclerView.adapter = mAdapter
        mAdapter.onItemChildClickListener = this
        mViewBinding.recyclerView.run {
            addItemDecoration(
                StickyDecoration.StickyDecorationBuilder.init(object : ViewProvider {
                    override fun getLabel(position: Int): String {
                        // The decoration can ask for positions past the data, such as the footer.
                        // Those get an empty label and no header view.
                        if (position < mAdapter.data.size) {
                            return TimeFormatterUtils.formatTimestampPattern((mAdapter.data[position] as RelocateLogBean).getTime_2(), false)
                        }
                        return ""
                    }

                    @SuppressLint("InflateParams")
                    override fun getView(position: Int): View? {
                        if (position < mAdapter.data.size) {
                            // A new header view is inflated for each call and gets the same
                            // formatted time text as getLabel.
                            val v = layoutInflater.inflate(R.layout.adapter_item_decoration_time, null, false)
                            val textView = v.findViewById<TextView>(R.id.time_text)
                            textView.text = getLabel(position)
                            return v
                        }
                        return null
                    }

                })
                    .setGroupBackground(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_white))
                    .setGroupHeight(36.dp2px())
                    .build()
            )
        }
        mViewBinding.progressContent.setProgressItemClickListener(this)
        bindPushToggle()
    }

    private fun observeViewModel() {
        // Without a view model there is nothing to observe. Using viewLifecycleOwner stops
        // delivery when the view is destroyed.
        val vm = viewModel ?: return
        vm.tradeLogs.observe(viewLifecycleOwner) { res ->
            res.handle({}, {
                // The second lambda feeds the list. The third lambda replaces the page with the
                // error state.
                updateList(res.data, vm = vm)
            }, {
                mViewBinding.progressContent.showError()
            })
        }
        vm.pushResult.observe(viewLifecycleOwner) { res ->
            res.handle(
                {},
                {
                    // Success confirms the value sent on the last tap, and filterType 0 selects
                    // the switch.
                    updatePushState(filterType == 0)
                },
                {}
            )
        }
        vm.pushStatus.observe(viewLifecycleOwner) { res ->
            res.handle(
                {},
                {
                    val data = res.data
                    if (data != null) {
                        // A permissionPushSwitch of 0 means on. Null data or a failed request both
                        // fall back to off.
                        updatePushState(data.permissionPushSwitch.toSafeInt() == 0)
                    } else {
                        updatePushState(false)
                    }
                },
                { updatePushState(false) }
            )
        }
    }

    override fun onLoadMoreRequested() {
        // Called by the adapter when the list scrolls to its end while load-more is enabled.
        viewModel?.refresh()
    }

    override fun onErrorClick() {
        // Retrying from the error state asks for both the log page and the push status again.
        viewModel?.loadNextPage()
        viewModel?.requestPushStatus()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is turned off first, so it cannot run alongside the refresh request.
        mAdapter.setEnableLoadMore(false)
        viewModel?.loadNextPage()
    }

    override fun onEmptyClick() {
    }
}
