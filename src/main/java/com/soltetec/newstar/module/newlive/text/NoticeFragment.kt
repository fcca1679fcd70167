/*
 * Shows a live room's notice list in a lazily loaded fragment. A tab event titled 公告 from EventBus
 * opens a course-permission dialog, and its callback records the result and either loads the first
 * page with a loading view or shows the empty view. Pull-to-refresh reloads with the current time,
 * while reaching the list end requests more with the last item's createTime. The fragment
 * registers on EventBus in onViewCreated and unregisters in onDestroyView.
 */
package com.soltetec.newstar.module.newlive.text

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.isFinished
import com.soltetec.newstar.R
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.module.headline.publisher.PublisherTitle
import com.soltetec.newstar.module.newlive.NewLiveRepository
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.Bulletin
import kotlinx.android.synthetic.main.fragment_text_live_notice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeFragment : LazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the "liveroomdata" argument in onViewCreated and passed to both the dialog and the
     * repository.
     */
    private var liveRoomData: String? = null
    lateinit var adapter: NoticeAdapter
    // 1: 有权限, 2: 无权限
    private var permissionState: Int = 0
    /**
     * Non-null while a dialog is pending; its callback resets this so a later tab event can show a
     * new dialog.
     */
    private var courseDialog: CheckCourseDialogFragment? = null

    private val repository = NewLiveRepository()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_text_live_notice
    }

    private fun dismissCourseDialog() {
        courseDialog?.dismissDialog()
    }

    /**
     * Only creates a dialog when none is pending, so repeated tab events do not stack dialogs;
     * liveRoomData must already be set by onViewCreated.
     */
    private fun showCourseDialog() {
        if (courseDialog == null) {
            courseDialog = CheckCourseDialogFragment.newInstance(liveRoomData!!, true) { hasPermission ->
                courseDialog = null
                handlePermission(hasPermission)
            }
            @Suppress("DEPRECATED_IDENTITY_EQUALS")
            if (courseDialog !== null) {
                courseDialog!!.show(childFragmentManager, "CourseDetailFragment")
            }
        }
    }

    /**
     * A granted result refreshes with the loading view shown, and a denied one shows the empty
     * view.
     */
    private fun handlePermission(hasPermission: Boolean) {
        permissionState = if (hasPermission) {
            1
        } else {
            2
        }
        if (hasPermission) {
            loadNotices(true, true)
        } else {
            progress_content?.showEmpty()
        }
    }

    private fun setupViews() {
        // Returns before any view is set up when the hosting activity is finished.
        if (activity.isFinished()) return
        refresh_layout.setRefreshHeader(HeaderRefreshView(context))
        // Paging is driven by the adapter's load-more listener below, not by the refresh layout.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadNotices(true, false)
            }
        })

        adapter = NoticeAdapter()
        adapter.setEnableLoadMore(true)
        recycler_view.layoutManager = LinearLayoutManager(activity!!)
        recycler_view.adapter = adapter
        // Row taps go to the no-op listener; image taps are handled inside each row's own grid.
        adapter.setOnItemClickListener(EmptyItemClickListener)
        //加载更多
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        adapter.setLoadMoreView(LoadMoreFooterView())

        // Tapping the error view retries a refresh without the loading view; tapping the empty
        // view does nothing.
        progress_content?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                loadNotices(true, false)
            }

            override fun onEmptyClick() {
            }
        })
    }

    @SuppressLint("CheckResult")
    fun loadNotices(isRefresh: Boolean, showProgress: Boolean) {
        if (showProgress) {
            progress_content?.showLoading()
        }
        // Refresh passes the current time; load-more passes the last item's createTime, or the
        // current time when the list is empty.
        val time = if (isRefresh) {
            System.currentTimeMillis()
        } else {
            adapter.getLastCreateTime()
        }
        repository.getHistoryBulletins(liveRoomData, time)
            .subscribe(object : ResultSubscriber<List<Bulletin>?>() {

                override fun onNext(data: List<Bulletin>?) {
                    // Drops results that arrive after the view is gone, since the view accessors
                    // below need a live view.
                    if (view == null) return
                    progress_content?.showContent()
                    refresh_layout.finishRefresh()

                    // An empty result ends paging. An empty refresh clears the list and the empty
                    // view shows when the list is empty, so an empty load-more keeps the existing list.
                    if (data.isNullOrEmpty()) {
                        if (isRefresh) {
                            adapter.setNewData(mutableListOf())
                        }
                        adapter.loadMoreEnd()
                        if (adapter.itemCount == 0) {
                            progress_content.showEmpty()
                        }
                    } else {
                        if (isRefresh) {
                            adapter.setNewData(data)
                        } else {
                            adapter.addData(data)
                        }
                        // A page of fewer than 10 items ends paging; e.g. 7 items calls
                        // loadMoreEnd, while 10 items allows another load-more.
                        if (data.size < 10) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }
                }

                // Only a failed load-more marks the footer as failed, and the error view shows
                // only when nothing is listed.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    if (view == null) return
                    refresh_layout.finishRefresh()
                    if (!isRefresh) {
                        adapter.loadMoreFail()
                    }
                    if (adapter.itemCount == 0) {
                        progress_content?.showError()
                    }
                }
            })
    }

    /**
     * Pairs with the register call in onViewCreated so events stop once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMoreRequested() {
        loadNotices(false, false)
    }

    /**
     * Delivered on the main thread; any tab title other than 公告 dismisses a pending dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublisherTabChangeEvent(event: PublisherTitle) {
        if (activity.isFinished()) return
        if (event.title == "公告") {
            showCourseDialog()
        } else {
            dismissCourseDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        liveRoomData = arguments?.getString("liveroomdata")
        // The check keeps a second onViewCreated from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {
        /**
         * Stores the live-room string under the key that onViewCreated reads.
         */
        fun newInstance(data: String): NoticeFragment {
            val bundle = Bundle()
            bundle.putString("liveroomdata", data)
            val fragment = NoticeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
