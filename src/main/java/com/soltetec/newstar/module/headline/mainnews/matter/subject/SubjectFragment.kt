/*
 * Shows a paged list of columns for one subject code and lets a logged-in user follow or unfollow
 * each one. Every load reads the code from the fragment arguments and goes to
 * SubjectNewsPresenter, which answers through the SubjectView callbacks. The first load and the
 * EventBus registration wait until the fragment is first visible to the user. Follow taps go
 * through the presenter, and follow changes posted as BadgeInfo events update the matching row's
 * state and count. Row updates pass the item as a payload, so the adapter rebinds only the count
 * and the button.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ColumnInfo
import kotlinx.android.synthetic.main.fragment_subject_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.bundleOf

/**
 * 专栏列表
 *
 */
class SubjectFragment : NBLazyFragment<SubjectNewsPresenter>(), SubjectView, OnRefreshListener, OnLoadMoreListener, ProgressContent.ProgressItemClickListener, OnItemChildClickListener,
        OnItemClickListener {

    companion object {
        private const val KEY_SUBJECT_CODE = "key_subject_code"

        /**
         * Creates the fragment with the subject code in its arguments. Without that argument, no
         * load, retry or page request is ever sent.
         */
        fun newInstance(subjectCode: String): Fragment {
            return SubjectFragment::class.java.newInstance().apply {
                arguments = bundleOf(KEY_SUBJECT_CODE to subjectCode)
            }
        }
    }

    private val adapter: SubjectAdapter by lazy {
        SubjectAdapter()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_subject_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Pull-to-refresh is switched off after initViews installs its header and listener.
        // Loading more is controlled separately through setLoadMoreEnabled.
        refresh_layout.setEnableRefresh(false)
        progress_content.setProgressItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        recycler_view.layoutManager = LinearLayoutManager(activity)
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        recycler_view.adapter = adapter

        refresh_layout.setRefreshHeader(FreeLoginManager.getInstance().createLoginView(activity, SubjectFragment::class.java.simpleName))
        context?.let { refresh_layout.setRefreshFooter(BallRefreshFooter(it)) }
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)

        progress_content.setProgressItemClickListener(this)
    }

    /**
     * A refresh replaces the adapter data, and a later page is appended.
     */
    override fun onListLoaded(isRefresh: Boolean, list: MutableList<ColumnInfo>) {
        progress_content.showContent()
        if (isRefresh) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
    }

    override fun showLoading6() {
        adapter.setNewData(null)
        progress_content.showError()
    }

    override fun finishRefresh() {
        refresh_layout.finishLoadMore()
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        refresh_layout.setEnableLoadMore(enable)
    }

    override fun finishLoadMore() {
        refresh_layout.finishRefresh()
    }

    override fun finishLoadMoreWithNoMoreData() {
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun showError() {
        adapter.setNewData(null)
        progress_content.showEmpty()
    }

    /**
     * The payload rebind redraws the count and button from the item's current state.
     */
    override fun onFocusChanged(isFocus: Boolean, position: Int, item: ColumnInfo) {
        adapter.notifyItemChanged(position, item)
    }

    /**
     * Also rebinds the row, so the button is redrawn from the item's state.
     */
    override fun onFocusFailed(isFocus: Boolean, position: Int, item: ColumnInfo) {
        Toast.makeText(context, "关注失败，请稍候重试～", Toast.LENGTH_SHORT).show()
        adapter.notifyItemChanged(position, item)
    }

    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        // event.label is matched against the column codes of the loaded rows. If none matches, the
        // event is ignored.
        presenter?.also {
            val columnInfo = it.findColumnByCode(event.label, adapter.data)
            columnInfo?.let {
                // The count moves only when the follow state changes: up on follow, down on
                // unfollow. Events that carry a label alone have count 0.
                if (columnInfo.isConcern != event.count) {
                    columnInfo.isConcern = event.count
                    columnInfo.concernCount += if (columnInfo.isFocus) 1 else -1
                }
                // Rebinds the row even when the state was already equal, using the row's index in
                // the current data.
                adapter.notifyItemChanged(adapter.data.indexOf(columnInfo), columnInfo)
            }
        }

    }

    /**
     * Undoes the EventBus registration made in onFirstUserVisible.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Retrying from the error or empty state reloads the first page under a loading overlay.
     */
    override fun onErrorClick() {
        arguments?.getString(KEY_SUBJECT_CODE)?.let {
            progress_content.showLoadingOverlay()
            presenter?.loadSubjectNews(true, it)
        }
    }

    override fun onEmptyClick() {
        arguments?.getString(KEY_SUBJECT_CODE)?.let {
            progress_content.showLoadingOverlay()
            presenter?.loadSubjectNews(true, it)
        }
    }

    override fun onRequestComplete() {
    }

    /**
     * Registers for BadgeInfo events and sends the first-page load only on first visibility.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        EventBus.getDefault().register(this)
        arguments?.getString(KEY_SUBJECT_CODE)?.let {
            presenter?.loadSubjectNews(true, it)
        }
    }

    /**
     * Wires the presenter to the headline API through SubjectModelImpl.
     */
    override fun createPresenter(): SubjectNewsPresenter {
        val model = SubjectModelImpl(HttpApiFactory.getHeadLineApi())
        return SubjectNewsPresenter(AppSchedulers(), model, this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        arguments?.getString(KEY_SUBJECT_CODE)?.let {
            progress_content.showLoadingOverlay()
            presenter?.loadSubjectNews(true, it)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false asks the presenter for the next page rather than a restart.
        arguments?.getString(KEY_SUBJECT_CODE)?.let {
            presenter?.loadSubjectNews(false, it)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = adapter.getItem(position)
        when (view?.id) {
            com.soltetec.uranus.R.id.btn_focus -> {
                // A logged-out user is sent to login, and no follow request is made.
                if (!UserHelper.getInstance().isLogin) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "mine")
                    return
                }
                if (item is ColumnInfo) {
                    // The button is selected when the item is followed (see
                    // SubjectAdapter.bindFocus), so a tap on a selected button unfollows.
                    if (view?.isSelected == true) {
                        EventTracker.trackEvent("cancel_follow", "source" to "cls_column_list", "type" to "topic")
                        presenter?.toggleConcern(false, position, item)
                    } else {
                        EventTracker.trackEvent("add_follow", "source" to "cls_column_list", "type" to "topic")
                        presenter?.toggleConcern(true, position, item)
                    }
                    // Redraws the button from the item right away. onFocusChanged or onFocusFailed
                    // redraws it again when called.
                    this.adapter.notifyItemChanged(position, item)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter?.getItem(position)?.let {
            // Opens the tapped column through HeadlineNavigator, passing its list position.
            HeadlineNavigator.openItem(context, it, position)
        }
    }
}
