/*
 * Shows one tab's paged list of followed items and keeps it in step with follow and push-switch
 * changes, building its views lazily the first time the fragment becomes visible.
 * onFirstUserVisible sets up the refresh layout and adapter, then asks the presenter for the first
 * page. The presenter answers through the MyFocusView callbacks, which fill, append, end, empty or
 * fail the list. Row clicks open a detail screen, start a follow change or attach a push-switch
 * listener, and the presenter reports those outcomes back through onFocusResult and
 * updatePushState. The tab id from the arguments decides which request type, screen and empty-view
 * button are used.
 */
package com.soltetec.newstar.module.me.focus

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.nortevio.appframework.LazyFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.me.focus.unfollow.CancelFocusDialog
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.mainnews.matter.main.MatterMainActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.me.focus.adapter.MyFocusDataAdapter
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_my_focus.*

//关注列表页
class MyFocusFragment : LazyFragment<MyFocusPresenter>(), MyFocusView,
    OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    ProgressContent.ProgressItemClickListener2,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * The tab is stored under "TAB_ID", the key onCreate reads back, where a missing value
         * falls back to 0.
         */
        fun newInstance(tab: Int): MyFocusFragment {
            val fragment = MyFocusFragment()
            val bundle = Bundle()
            bundle.putInt("TAB_ID", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var footerView: View? = null
    private var adapter: MyFocusDataAdapter? = null
    // Sent as a string to the presenter and adapter, so tab 2 becomes "2".
    private var tabId: Int? = 0
    // Set only while updatePushState rolls a checkbox back, so the check listener ignores that
    // change and sends no second request.
    private var isRevertingPush = false

    /**
     * 请求列表
     * @param isRefresh Boolean
     */
    private fun loadData(isRefresh: Boolean) {
        // The isRefresh flag goes to the presenter unchanged along with the tab id as text; true
        // is used for the first load, pull-to-refresh and error retry, and false only for
        // load-more.
        presenter.loadMyFocusList(isRefresh, tabId.toString())
    }

    /**
     * 展示无更多页面
     */
    override fun showNoMore() {
        // Ends the refresh spinner and marks load-more as finished, so the adapter requests no
        // further pages.
        refresh_layout.finishRefresh()
        adapter?.loadMoreEnd()
    }

    override fun showFocusList(data: List<MyFocusItemBeanItem>) {
        progress_content.showContent()
        refresh_layout.finishRefresh()
        // Load-more is ended before the data is replaced, so the new list is not followed by
        // another page request.
        adapter?.loadMoreEnd()
        adapter?.setNewData(data)
    }

    /**
     * 展示刷新成功的响应界面
     *
     * @param data List<MyFocusItemBeanItem>
     * @param isRefresh Boolean 是否下拉刷新
     */
    override fun showFocusPage(data: List<MyFocusItemBeanItem>, isRefresh: Boolean) {
        progress_content.showContent()
        refresh_layout.finishRefresh()
        adapter?.loadMoreComplete()
        // Each page turns load-more off and appends the footer inflated in initViews; onRefresh
        // removes that footer before the next reload.
        adapter?.setEnableLoadMore(false)
        if (isRefresh) {
            adapter?.setNewData(data)
        } else {
            adapter?.addData(data)
        }
        adapter?.addFooterView(footerView)
    }

    /**
     * 跟随关注行为，视图上行为
     * @param isFocusSuc Boolean
     * @param position Int
     * @param author RecommendAuthor
     */
    override fun onFocusResult(isFocusSuc: Boolean, position: Int, author: RecommendAuthor) {
        if (isFocusSuc) {
            // position is the adapter index passed on from onItemChildClick, and the cast expects
            // the row at that index to be a MyFocusItemBeanItem.
            val itemBean = adapter?.data?.get(position) as MyFocusItemBeanItem
            itemBean.isFocus = isFocusSuc
            itemBean.baseConcern = author.concernCount.toInt()
            // The bean is passed as the payload, and with change animations turned off in
            // initViews the row is redrawn in place without a cross-fade.
            adapter?.notifyItemChanged(position, itemBean)
        } else {
            // When isFocusSuc is false the row is dropped and the whole list is rebound; if it was
            // the last row, the empty view replaces the list.
            adapter?.data?.removeAt(position)
            adapter?.notifyDataSetChanged()
            if (adapter?.data.isNullOrEmpty()) {
                showEmpty()
            }

        }
    }

    override fun showEmpty() {
        // Clears the adapter's rows before the empty layout is shown.
        adapter?.setNewData(null)
        refresh_layout.finishRefresh()
        showEmptyView()
    }

    override fun showError() {
        refresh_layout.finishRefresh()
        progress_content.showError()
    }

    override fun appendData(data: List<MyFocusItemBeanItem>) {
        refresh_layout.finishRefresh()
        adapter?.loadMoreComplete()
        adapter?.addData(data)
    }

    // The model wraps the new-stock API, and this fragment is passed as the view that receives the
    // results.
    override fun createPresenter() = MyFocusPresenter(
        MyFocusModelImpl(HttpApiFactory.getNewStockApi()),
        this
    )

    override fun getLayoutResource() = R.layout.fragment_my_focus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing TAB_ID leaves tabId at 0.
        arguments?.let {
            tabId = it.getInt("TAB_ID", 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // initViews must run before loadData, because every result callback uses the adapter, and
        // with a null adapter the safe calls would silently do nothing.
        initViews()
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 切换关注状态
     * @param item MyFocusItemBeanItem
     * @param position Int
     */
    private fun toggleFollow(item: MyFocusItemBeanItem, position: Int) {
        // Unfollowing is sent only from the confirm dialog's callback, while following is sent at
        // once; tab 0 sends refType "0" and all other tabs send "1", so tabs 1 and 2 share a type
        // here.
        if (item.isFocus) {
            CancelFocusDialog.showCancelFocusConfirm(requireActivity()) {
                //点击取消关注
                track(
                    "cancel_follow",
                    "source" to "mine_attention",
                    "type" to "topic"
                )
                presenter.cancelFocus(item.code, if (tabId == 0) "0" else "1", position, requireContext())
            }

        } else {
            //点击关注
            track(
                "add_follow",
                "source" to "mine_attention",
                "type" to "topic"
            )
            presenter.addFocus(item.code, if (tabId == 0) "0" else "1", position, requireContext())
        }
    }

    /**
     * 打开条目详情
     * @param itemBean MyFocusItemBeanItem
     */
    private fun openItemDetail(itemBean: MyFocusItemBeanItem) {
        // Tab 0 opens the publisher home, tab 1 tracks the visit and opens the special topic by
        // code, tab 2 opens the subject screen, and any other tab does nothing.
        when (tabId) {
            0 -> {
                PublisherHomeActivity.launchInteractive(
                    requireActivity(),
                    itemBean.code
                )
            }
            1 -> {
                track(
                    "enter_columnpage",
                    "title" to itemBean.name,
                    "source" to "mine_follow_column"
                )
                startActivity(
                    SpecialTopicActivity.createIntentByCode(
                        requireContext(),
                        itemBean.code
                    )
                )
            }
            //题材
            2 -> {
                ClsSubjectActivity.start(
                    requireActivity(),
                    itemBean.code,
                    itemBean.name,
                    "mine_follow_ticai"
                )
            }
            else -> {
            }
        }
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        refresh_layout?.setRefreshHeader(HeaderRefreshView(activity))
        refresh_layout?.setOnRefreshListener(this)
        val content = progress_content
        content.setProgressItemClickListener(this)
        adapter = MyFocusDataAdapter(tabId.toString())
        // The footer is inflated with no parent; showFocusPage adds it to the adapter later.
        footerView = layoutInflater.inflate(R.layout.focus_footer_view_no_line, null, false)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        // Load-more starts off and is attached to rc_focus, so paging begins only when the adapter
        // turns it on.
        adapter?.setEnableLoadMore(false)
        adapter?.setOnLoadMoreListener(this, rc_focus)
        adapter?.setOnItemChildClickListener(this)
        (rc_focus?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rc_focus.adapter = adapter
    }

    /**
     * 展示空关注列表的界面
     */
    private fun showEmptyView() {
        val content = progress_content
        // The empty layout is set again before each showEmpty, so the button lookup below finds
        // it.
        content.setEmptyViewId(R.layout.focus_empty_view_new)
        content.showEmpty()
        val emptyView = progress_content?.emptyView
        val focusBtn = emptyView?.findViewById<TextView>(R.id.tv_focus_see)
        // Tab 0 has no button; tab 1 opens MainActivity with the shown child-tab arguments, tab 2
        // opens the topic main screen, and other tabs do nothing.
        if (tabId == 0) {
            focusBtn?.visibility = View.GONE
        } else {
            focusBtn?.visibility = View.VISIBLE
        }
        focusBtn?.setOnClickListener {
            when (tabId) {
                1 -> {
                    MainActivity.startWithChildTab(context, 4, "vip", -1)
                }
                2 -> {
                    MatterMainActivity.start(requireActivity(), "hot_ticai")
                }
                else -> {
                }
            }
        }
    }

    //订阅开关状态变化
    override fun updatePushState(
        isPushMsg: Int,
        cb: CheckBox,
        position: Int,
        isSuccess: Boolean
    ) {
        // isPushMsg is the value that was requested (1 for checked), so on failure the box is set
        // back to its earlier state: checking sends 1, and if that fails the box becomes unchecked
        // again. The flag around the assignment stops the listener from firing.
        if (!isSuccess) {
            isRevertingPush = true
            cb.isChecked = isPushMsg == 0
            isRevertingPush = false
        }
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is turned off and the footer removed first, so the reloaded first page can add
        // them back without stacking on the old list.
        adapter?.setEnableLoadMore(false)
        footerView?.let {
            adapter?.removeFooterView(it)
        }
        loadData(true)
    }

    override fun onErrorClick() {
        loadData(true)
    }

    /**
     * 事件点击回调
     * @param baseQuickAdapter BaseQuickAdapter<*, *>
     * @param view View
     * @param position Int
     */
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast expects the clicked row to hold a MyFocusItemBeanItem.
        val b = baseQuickAdapter.data[position] as MyFocusItemBeanItem
        // A box is found only when the clicked child view contains iv_push_switch; otherwise box
        // is null and no listener is set.
        val box = view?.findViewById<CheckBox>(R.id.iv_push_switch)

        when (view?.id) {
            R.id.rl_focus_container -> {
                openItemDetail(b)
            }
            // This id comes from a different R class than the other ids here.
            com.soltetec.uranus.R.id.iv_focus -> {
               toggleFollow(b, position)
            }

        }
        // The listener is attached only after a child click, replaces any earlier one on the same
        // box, and keeps this row's bean and position. Turning push on also shows the
        // notification-permission dialog before the request is sent with 1, while turning it off
        // sends 0.
        box?.setOnCheckedChangeListener { _, isChecked ->
            if (isRevertingPush) return@setOnCheckedChangeListener
            if (isChecked) {
                NotificationPermissionDialog(requireContext()).show()
            }
            presenter.togglePushMessage(b, box, tabId.toString(), if (isChecked) 1 else 0, position)
        }
    }

    // Tapping the empty view does nothing; its button handles navigation instead.
    override fun onEmptyClick() {}
}
